/*
 * Maps a fixed case number to a parameterless message or value that is computed only when invoke
 * runs. Nothing is captured, so the result depends only on the number and on what the called
 * static helpers return. Case 0 returns a constant string without making any call.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper;
import com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer;
import com.drabenex.xmediator.core.infrastructure.api.ApiClient;
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger$lifecycleObserver$1;

import kotlin.jvm.functions.Function0;

// Runs one of several parameterless lambdas, selected by case index.
public final class IndexedMessageSupplier implements Function0 {
    /**
     * Set once in the constructor; 0 through 5 select named branches and any other value falls
     * through to the default call.
     */
    public final int caseIndex;

    public IndexedMessageSupplier(int n) {
        this.caseIndex = n;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return "Show autorefresh failed. Container is null";
            case 1:
                return DependencyContainer.provideIUnitSessionTracker$lambda$12();
            case 2:
                return CappingMapper.allAdTypesInvalidMessage();
            case 3:
                return DefaultSettingsInitializer.fixConsecutiveInitToggleName();
            case 4:
                return ApiClient.describeRequest();
            case 5:
                return AppLifecycleLogger$lifecycleObserver$1.describeLifecycleEvent();
            default:
                // Reached by 6 and by every index outside 0–5, including negatives, because
                // default catches them all.
                return com.moloco.sdk.internal.p_2.c();
        }
    }
}
