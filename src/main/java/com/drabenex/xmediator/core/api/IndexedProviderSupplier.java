/*
 * Maps a fixed case number to a parameterless static helper call, evaluated fresh each time invoke
 * runs. There are no constants and no captured objects, so the result comes entirely from the
 * helper chosen by the number.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.cache.InstanceCacheManager;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService;

import kotlin.jvm.functions.Function0;

// Runs one of several parameterless lambdas, selected by case index.
public final class IndexedProviderSupplier implements Function0 {
    /**
     * 0 through 3 select named branches; any other value falls to the default.
     */
    public final int caseIndex;

    public IndexedProviderSupplier(int n) {
        this.caseIndex = n;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Native.describeDestroy();
            case 1:
                return DependencyContainer.provideBatchEventTracker$lambda$17();
            case 2:
                return InstanceCacheManager.reportNullEcpmMessage();
            case 3:
                return NeverConfigurationCacheService.reportSkippedToggleMessage();
            default:
                // Index 4 and all values outside 0–3 reach this call, so the default acts as a
                // catch-all.
                return com.moloco.sdk.service_locator.a_2.i.f();
        }
    }
}
