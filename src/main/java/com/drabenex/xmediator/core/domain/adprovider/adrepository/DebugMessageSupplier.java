/*
 * Builds one log message on demand from a single captured object, so the text is assembled only
 * when invoke is called. The kind number given at construction picks the formatter, and value is
 * cast to the type that formatter expects. A value of the wrong type throws ClassCastException
 * when invoke runs, not when the supplier is built.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerImpressionNotifier;
import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache;
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.unity3d.mediation.impression.LevelPlayImpressionData;

import io.bidmachine.utils.BMError;

import kotlin.jvm.functions.Function0;

public final class DebugMessageSupplier implements Function0 {
    // Selects which message this supplier builds
    public final int kind;
    /**
     * Captured argument whose required type depends on kind, from CacheableAd.AdAddedInfo for 0 up
     * to BMError for the default branch.
     */
    public final Object value;

    public DebugMessageSupplier(Object value, int i) {
        this.kind = i;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AdRepositoryLogs.adAddedMessage((CacheableAd.AdAddedInfo) this.value);
            case 1:
                return BannerImpressionNotifier.successLogMessage((BannerImpressionNotifier) this.value);
            case 2:
                return AppVisibilityAwareTimer.stoppedMessage((AppVisibilityAwareTimer) this.value);
            case 3:
                return DataStoreWaterfallCache.serializedWaterfallMessage((String) this.value);
            case 4:
                return "Failed: " + ((MaxError) this.value).getWaterfall();
            case 5:
                return ((MaxBannerAd) this.value).logPrefix() + " onAdCollapsed";
            case 6:
                return GoogleAdCallbacksKt.describeLoaded(((AppOpenAd) this.value).getResponseInfo());
            case 7:
                // Concatenation calls toString on the impression data, so a null value yields the
                // text "null" instead of throwing.
                return "~Interstitial onAdImpression: " + ((LevelPlayImpressionData) this.value);
            default:
                // Every kind outside 0 to 7, negatives included, lands here; for example code 3
                // with message "Expired" gives "onFailedToShow: Rewarded 3-Expired".
                BMError error = (BMError) this.value;
                return "onFailedToShow: Rewarded " + error.getCode() + "-" + error.getMessage();
        }
    }
}
