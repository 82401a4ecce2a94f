// Stand-in for the BidMachine SDK's rewarded request: an auction for one placement.
package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public final class RewardedRequest extends AdRequest {
    public interface AdRequestListener {
        void onRequestSuccess(RewardedRequest request, AuctionResult auctionResult);

        void onRequestFailed(RewardedRequest request, BMError error);

        /**
         * This stub never calls it because its results never expire, whereas the BidMachine SDK
         * calls it once a won result times out.
         */
        void onRequestExpired(RewardedRequest request);
    }

    private final String placementId;
    private final AdRequestListener listener;

    private RewardedRequest(String placementId, AdRequestListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    protected String describe() {
        return "rewarded " + placementId;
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
        private String placementId;
        private AdRequestListener listener;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setListener(AdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedRequest build() {
            return new RewardedRequest(placementId, listener);
        }
    }
}
