/*
 * Maps a fixed case number to a deferred, parameterless result. Cases 4 and 5 give constant
 * strings, the default gives Kotlin's Unit.INSTANCE, and the rest return what their static helpers
 * produce.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.cache.CacheProvider;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs one of several parameterless lambdas, selected by case index.
public final class IndexedUnitSupplier implements Function0 {
    /**
     * 0 through 6 are named; any other value takes the default.
     */
    public final int caseIndex;

    public IndexedUnitSupplier(int n) {
        this.caseIndex = n;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Native.describeLoad();
            case 1:
                return DependencyContainer.provideAdRepository$lambda$18();
            case 2:
                return CacheProvider.createNativeCompactConfig();
            case 3:
                return NeverConfigurationCacheService.addTag();
            case 4:
                return "onClicked";
            case 5:
                return "MintegralRewardedAdapter#onLoad ALREADY_LOADED";
            case 6:
                return com.moloco.sdk.service_locator.a_2.h_2.b();
            default:
                // Index 7 and every other value outside 0–6 return Unit instead of text, so
                // callers expecting a String must check the type.
                return Unit.INSTANCE;
        }
    }
}
