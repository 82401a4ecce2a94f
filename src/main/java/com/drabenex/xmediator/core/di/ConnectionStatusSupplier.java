/*
 * Supplies one of six values through Function0, selected by an index fixed at construction. Index
 * 0 gets the capping metrics repository from DependencyContainer. The other branches return an
 * interstitial cache config, a reward log message, a no-instances log, or the results of two
 * external calls.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.cache.CacheProvider;
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenRewards;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryImpl;
import com.moloco.sdk.adapter.ConnectionStatusServiceKt;

import kotlin.jvm.functions.Function0;

public final class ConnectionStatusSupplier implements Function0 {
    public final int index;

    public ConnectionStatusSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 1 returns CacheProvider's interstitial config, while 5 or -1 run the
        // default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideCappingMetricsRepository();
            case 1:
                return CacheProvider.createInterstitialConfig();
            case 2:
                return FullscreenRewards.RewardHandler.rewardLogMessage();
            case 3:
                return DiscardedCachedInstancesRepositoryImpl.logNoInstancesFound();
            case 4:
                return ConnectionStatusServiceKt.a();
            default:
                return com.moloco.sdk.service_locator.a_2.f_2.f();
        }
    }
}
