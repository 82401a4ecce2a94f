/*
 * Puts one of seven lookups behind Function0. The constructor records only an id, and invoke()
 * re-evaluates the matching static call or constant on each call. Callers can therefore hand the
 * instance around and pay for the work only when invoke() runs.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.InterchangeableFullscreenPromise;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerViewabilityImpressionTracker;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActionLogs;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository;
import com.weldedor.android.xmediator.core.banner.BannerAd;

import kotlin.jvm.functions.Function0;

public final class BannerServiceSupplier implements Function0 {
    // Selects which supplier body invoke() runs.
    public final int classId;

    public BannerServiceSupplier(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only ids 0 to 5 are matched explicitly. Any other id, for example 6 or 42, returns
        // whatever BannerAd.getViewableNullLogMessage() returns.
        switch (this.classId) {
            case 0:
                return DependencyContainer.provideLatencyFixClock();
            case 1:
                return InterchangeableFullscreenPromise.logMessage();
            case 2:
                return BannerViewabilityImpressionTracker.pauseLogMessage();
            case 3:
                return WaterfallActionLogs.logMessage();
            case 4:
                return DataStoreRemoteConfigRepository.retrieveConfigError("circuit_breaker");
            case 5:
                return "onDismissed";
            default:
                return BannerAd.getViewableNullLogMessage();
        }
    }
}
