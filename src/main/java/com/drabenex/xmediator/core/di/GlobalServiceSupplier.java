/*
 * Supplies a value on demand through Kotlin's no-argument Function0. Each instance holds only an
 * integer id, and every invoke() call switches on that id to pick one of eight static calls or
 * constants. Nothing is computed at construction, so the chosen body runs only when a caller
 * invokes it, and it runs again on every call.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.cache.CacheProvider;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryImpl;
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService;
import com.drabenex.xmediator.mediation.ironsource.IronSourceBannerAdapter;
import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class GlobalServiceSupplier implements Function0 {
    // Selects which supplier body invoke() runs.
    public final int classId;

    public GlobalServiceSupplier(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids 0 through 6 each have their own case. Every other value, such as 7, -1 or 100,
        // reaches the default branch, so an unexpected id still returns
        // TestingTool.GoogleTestingTool.fallbackAttemptMessage() instead of failing.
        switch (this.classId) {
            case 0:
                return DependencyContainer.provideApiCache();
            case 1:
                return CacheProvider.createBannerTabletConfig();
            case 2:
                return DiscardedCachedInstancesRepositoryImpl.logNoInstancesToAdd();
            case 3:
                return MediationNetworkMappingService.cleanAllLogMessage();
            case 4:
                HashSet<String> activeInstanceIds = IronSourceBannerAdapter.activeInstanceIds;
                return "onDestroy";
            case 5:
                return com.moloco.sdk.service_locator.a_2.g.c();
            case 6:
                return AppOpenAds.removeListenerLogMessage();
            default:
                return TestingTool.GoogleTestingTool.fallbackAttemptMessage();
        }
    }
}
