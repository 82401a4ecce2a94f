// Stand-in for the BidMachine SDK's full-screen ad (interstitial, rewarded): it loads from a request
// that won its auction and shows as a plain screen naming the format in the resumed activity,
// closed by a tap.
package io.bidmachine;

import android.content.Context;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;
import standin.ads.AdScreen;

public abstract class FullScreenAd {
    private final String format;
    private AdRequest request;
    private boolean loaded;

    protected FullScreenAd(Context context, String format) {
        this.format = format;
        AdScreen.track(context);
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(BMError error);

    protected abstract void onImpression();

    protected abstract void onShowFailed(BMError error);

    protected abstract void onClosed();

    protected void loadRequest(AdRequest request) {
        this.request = request;
        AdScreen.post(() -> {
            if (request.getAuctionResult() == null) {
                onLoadFailed(new BMError(BMError.NOT_LOADED, "Request has no auction result"));
                return;
            }
            loaded = true;
            onLoaded();
        });
    }

    public AuctionResult getAuctionResult() {
        return request == null ? null : request.getAuctionResult();
    }

    public boolean canShow() {
        return loaded;
    }

    public void show() {
        if (!loaded || !AdScreen.showFullScreen(AdScreen.currentActivity(),
                "BidMachine " + format + " " + request.describe(), this::onClosed)) {
            onShowFailed(new BMError(BMError.NOT_LOADED, "Ad can't be shown"));
            return;
        }
        loaded = false;
        onImpression();
    }

    public void destroy() {
        loaded = false;
    }
}
