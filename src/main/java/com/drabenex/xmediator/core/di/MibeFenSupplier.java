/*
 * Returns the capping engine from DependencyContainer for index 0, and one of three fixed strings
 * for every other index.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class MibeFenSupplier implements Function0 {
    public final int index;

    public MibeFenSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 3 and up, along with negative ones, return the initialized-successfully string.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideCappingEngine();
            case 1:
                return "onAdShowedFullScreenContent";
            case 2:
                return "Using exhaustive calculation...";
            default:
                return "MibeFen SDK initialized successfully";
        }
    }
}
