/*
 * Maps a fixed case number to a parameterless static helper call, run on each invoke with no
 * caching. Every branch delegates to a helper, so the value returned and its type come from the
 * called method rather than from this class.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.cache.InstanceCacheManager;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService;

import kotlin.jvm.functions.Function0;

// Runs one of several parameterless lambdas, selected by case index.
public final class IndexedServiceSupplier implements Function0 {
    /**
     * 0 through 3 are named; all other values run the default.
     */
    public final int caseIndex;

    public IndexedServiceSupplier(int n) {
        this.caseIndex = n;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Native.describeShow();
            case 1:
                return DependencyContainer.provideWaterfallAdRepository$lambda$19();
            case 2:
                return InstanceCacheManager.reportDisabledMessage();
            case 3:
                return NeverConfigurationCacheService.reportDiscardedInstancesTag();
            default:
                // Index 4 and every value outside 0–3, negatives included, reach this call.
                return com.moloco.sdk.service_locator.a_2.i.e();
        }
    }
}
