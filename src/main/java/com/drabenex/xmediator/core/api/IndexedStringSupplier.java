/*
 * Maps a fixed case number to a parameterless result computed when invoke runs. Cases 2 and 3
 * return constant strings; the rest return whatever their static helpers give back, so callers get
 * an Object, not necessarily a String.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider;

import kotlin.jvm.functions.Function0;

// Runs one of several parameterless lambdas, selected by case index.
public final class IndexedStringSupplier implements Function0 {
    /**
     * 0 through 4 pick named branches; any other value goes to the default.
     */
    public final int caseIndex;

    public IndexedStringSupplier(int n) {
        this.caseIndex = n;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Banner.describeViewVisible();
            case 1:
                return DependencyContainer.provideTcfRepository$lambda$4();
            case 2:
                return "Init success";
            case 3:
                return "Using application context to load rewarded ad.";
            case 4:
                return com.moloco.sdk.service_locator.a_2.e_2.d();
            default:
                // Reached by 5 and by every other index outside 0–4.
                return MetaViaAdMobNetworkStatusProvider.isDebugEnabled();
        }
    }
}
