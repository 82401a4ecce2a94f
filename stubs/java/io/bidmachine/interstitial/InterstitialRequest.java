// Stand-in for the BidMachine SDK's interstitial request: an auction for one content type.
package io.bidmachine.interstitial;

import io.bidmachine.AdContentType;
import io.bidmachine.AdRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public final class InterstitialRequest extends AdRequest {
    public interface AdRequestListener {
        void onRequestSuccess(InterstitialRequest request, AuctionResult auctionResult);

        void onRequestFailed(InterstitialRequest request, BMError error);

        /**
         * This stub never calls it because its results never expire, whereas the BidMachine SDK
         * calls it once a won result times out.
         */
        void onRequestExpired(InterstitialRequest request);
    }

    private final AdContentType contentType;
    private final AdRequestListener listener;

    private InterstitialRequest(AdContentType contentType, AdRequestListener listener) {
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    protected String describe() {
        return "interstitial " + contentType.name();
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
        private AdContentType contentType = AdContentType.All;
        private AdRequestListener listener;

        public Builder setAdContentType(AdContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setListener(AdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialRequest build() {
            return new InterstitialRequest(contentType, listener);
        }
    }
}
