// Stand-in for the BidMachine SDK's ad request (shared by banner, interstitial and rewarded): the
// request runs an auction after a short post on the main thread. It fails while the SDK is not
// initialized or when its placement id names "nofill"; otherwise it wins at a price derived from
// what it asks for, and keeps that result until destroyed.
package io.bidmachine;

import android.content.Context;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;
import standin.ads.AdScreen;

public abstract class AdRequest {
    private AuctionResult auctionResult;
    private boolean destroyed;

    /** What the request asks for, e.g. its size or placement id; it sets the price and fill. */
    protected abstract String describe();

    protected abstract void onSuccess(AuctionResult result);

    protected abstract void onFailed(BMError error);

    public AuctionResult getAuctionResult() {
        return destroyed ? null : auctionResult;
    }

    public void request(Context context) {
        AdScreen.track(context);
        AdScreen.post(() -> {
            String what = describe();
            if (!BidMachine.isInitialized()) {
                onFailed(new BMError(BMError.NOT_INITIALIZED, "BidMachine not initialized"));
            } else if (!AdScreen.hasFill(what)) {
                onFailed(new BMError(BMError.NO_FILL, "No fill for " + what));
            } else {
                auctionResult = new AuctionResult(AdScreen.bidPrice(what), "bm-" + what);
                onSuccess(auctionResult);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
