/*
 * Supplies the initialization repository for index 0, a fixed loaded-callback string for 1, and an
 * external call's result for any other index.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class RewardedLoadedSupplier implements Function0 {
    public final int index;

    public RewardedLoadedSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any index other than 0 or 1 runs the default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideInitializationRepository();
            case 1:
                return "Rewarded - onAdLoaded";
            default:
                return com.moloco.sdk.service_locator.a_2.e_2.b();
        }
    }
}
