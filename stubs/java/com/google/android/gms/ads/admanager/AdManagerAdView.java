// Stand-in for the Google Ad Manager banner view (sizes set by the caller, the first one is shown).
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) {
        if (sizes.length > 0) {
            adSize = sizes[0];
        }
    }

    public void loadAd(AdManagerAdRequest request) {
        super.loadAd(request);
    }
}
