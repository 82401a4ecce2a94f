// Stand-in for the Google Mobile Ads SDK (AdMob) banner view: one size set by the caller.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }
}
