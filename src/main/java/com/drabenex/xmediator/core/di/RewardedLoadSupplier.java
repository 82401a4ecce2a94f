/*
 * Chooses one of six values by a fixed index. It can return the adapter status repository, several
 * fixed strings, or an external call's result.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class RewardedLoadSupplier implements Function0 {
    public final int index;

    public RewardedLoadSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Unlike most branches here, the external call sits at index 4, and the default returns a
        // fixed string, so index 5 or -1 yields the debugging-suite text.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideAdapterStatusRepository();
            case 1:
                return "to load";
            case 2:
                return "Rewarded - onAdRewarded";
            case 3:
                return "Using application context to load interstitial ad.";
            case 4:
                return com.moloco.sdk.service_locator.a_2.b_2.c();
            default:
                return "Debugging suite opened flag persisted";
        }
    }
}
