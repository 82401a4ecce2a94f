/*
 * Maps a fixed case number to a parameterless helper call, run only when invoke is called. Every
 * branch delegates to a static method, so the value returned, and its type, comes from that helper
 * rather than from this class.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.moloco.sdk.adapter.AppInfoServiceKt;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.weldedor.android.xmediator.core.api.AppOpenAds;

import kotlin.jvm.functions.Function0;

// Runs one of several parameterless lambdas, selected by case index.
public final class IndexedOpenAdSupplier implements Function0 {
    /**
     * 0 through 4 select named branches; all other values run the default.
     */
    public final int caseIndex;

    public IndexedOpenAdSupplier(int n) {
        this.caseIndex = n;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Banner.describeAlreadyUsed();
            case 1:
                return DependencyContainer.provideDataStoreRepository$lambda$15();
            case 2:
                return Fullscreen.ExpirationHandler.expiredLogMessage();
            case 3:
                return AppInfoServiceKt.a();
            case 4:
                return com.moloco.sdk.service_locator.a_2.e_2.a();
            default:
                // Index 5 and every value outside 0–4 reach this call.
                return AppOpenAds.showAnyAppOpenLogMessage();
        }
    }
}
