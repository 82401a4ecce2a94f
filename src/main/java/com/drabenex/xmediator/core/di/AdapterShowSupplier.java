/*
 * Returns, by fixed index, the capping limiter from DependencyContainer, one of two fixed strings,
 * or the result of an external static call.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class AdapterShowSupplier implements Function0 {
    public final int index;

    public AdapterShowSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 3 and up, and negative ones, run the default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideCappingLimiter();
            case 1:
                return "Adapter show() called";
            case 2:
                return "~Banner load";
            default:
                return com.moloco.sdk.internal.q_2.a();
        }
    }
}
