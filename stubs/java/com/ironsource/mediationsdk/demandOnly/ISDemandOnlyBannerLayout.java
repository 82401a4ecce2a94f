// Stand-in for the ironSource SDK's demand-only banner view: IronSource.loadISDemandOnlyBanner
// fills it with a plain view naming the instance; it reports shown once it is on screen, and a
// tap on it is a click.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private ISDemandOnlyBannerListener listener;
    private String shownInstanceId;

    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public ISBannerSize getSize() {
        return size;
    }

    public ISDemandOnlyBannerListener getBannerDemandOnlyListener() {
        return listener;
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    public void removeBannerListener() {
        listener = null;
    }

    /** Called by the load once the ad filled this layout: shown now if on screen, else on attach. */
    public void filled(String instanceId) {
        shownInstanceId = instanceId;
        if (isAttachedToWindow()) reportShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        String instanceId = shownInstanceId;
        if (instanceId == null) return;
        shownInstanceId = null;
        if (listener != null) listener.onBannerAdShown(instanceId);
    }
}
