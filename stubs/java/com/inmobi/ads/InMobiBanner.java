// Stand-in for the InMobi banner view: load fills it with a plain view naming the placement
// (unless the SDK is not initialized or the id is 0); a tap on it is a click.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

import standin.ads.AdScreen;

public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    private int widthDp;
    private int heightDp;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setBannerSize(int widthInDp, int heightInDp) {
        // The size only goes into the shown text, and the view's own layout is left as the caller
        // sets it, whereas InMobi requests an ad of this size.
        this.widthDp = widthInDp;
        this.heightDp = heightInDp;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(null);
    }

    public void load(byte[] bidResponse) {
        AdScreen.post(() -> {
            if (listener == null) return;
            if (!InMobiSdk.isSDKInitialized() || placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill for " + placementId));
                return;
            }
            removeAllViews();
            addView(AdScreen.bannerContent(getContext(), "InMobi banner " + placementId + " " + widthDp + "x" + heightDp));
            setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(this, new HashMap<>());
            });
            listener.onAdLoadSucceeded(this, new AdMetaInfo("im-" + placementId + (bidResponse == null ? "" : "-bid")));
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
