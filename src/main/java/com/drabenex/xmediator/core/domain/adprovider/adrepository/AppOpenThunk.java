/*
 * Lazily builds one of four log texts from two stored objects, chosen by kind. The texts are a
 * fill result for a string, a fullscreen load result, an AdMob rewarded load error, or an app-open
 * placement show error.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError;
import com.drabenex.xmediator.mediation.google_ads.internal.AdMobRewardedAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.google.android.gms.ads.LoadAdError;
import com.weldedor.android.xmediator.core.api.AppOpenAds;

import kotlin.jvm.functions.Function0;

public final class AppOpenThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public AppOpenThunk(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 are fixed and every other kind is treated as the app-open show error, which
        // needs a String and a ShowError.
        switch (this.kind) {
            case 0:
                return "fill of " + ((String) this.first) + " failed: " + ((WaterfallError) this.second);
            case 1:
                return Fullscreen.ShowListenerAdapter.loadResultMessage((Fullscreen) this.first, (InternalLoadResult) this.second);
            case 2:
                // Here the order flips: first holds the load error and second the adapter whose
                // loadParams join the text.
                return GoogleAdCallbacksKt.formatLoadError((LoadAdError) this.first, ((AdMobRewardedAdapter) this.second).loadParams);
            default:
                return AppOpenAds.placementShowErrorLogMessage((String) this.first, (ShowError) this.second);
        }
    }
}
