// Stand-in for the BidMachine SDK's banner request: an auction for one banner size.
package io.bidmachine.banner;

import io.bidmachine.AdRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public final class BannerRequest extends AdRequest {
    public interface AdRequestListener {
        void onRequestSuccess(BannerRequest request, AuctionResult auctionResult);

        void onRequestFailed(BannerRequest request, BMError error);

        /**
         * This stub never calls it because its results never expire, whereas the BidMachine SDK
         * calls it once a won result times out.
         */
        void onRequestExpired(BannerRequest request);
    }

    private final BannerSize size;
    private final AdRequestListener listener;

    private BannerRequest(BannerSize size, AdRequestListener listener) {
        this.size = size;
        this.listener = listener;
    }

    BannerSize getSize() {
        return size;
    }

    @Override
    protected String describe() {
        return "banner " + size.name();
    }

    @Override
    protected void onSuccess(AuctionResult result) {
        if (listener != null) listener.onRequestSuccess(this, result);
    }

    @Override
    protected void onFailed(BMError error) {
        if (listener != null) listener.onRequestFailed(this, error);
    }

    public static final class Builder {
        private BannerSize size = BannerSize.Size_320x50;
        private AdRequestListener listener;

        public Builder setSize(BannerSize size) {
            this.size = size;
            return this;
        }

        public Builder setListener(AdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public BannerRequest build() {
            return new BannerRequest(size, listener);
        }
    }
}
