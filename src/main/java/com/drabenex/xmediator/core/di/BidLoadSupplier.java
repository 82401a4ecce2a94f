/*
 * Supplies the waterfall repository for index 0, a fixed fragment for index 1, and an external
 * static call's result otherwise.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class BidLoadSupplier implements Function0 {
    public final int index;

    public BidLoadSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any index other than 0 or 1 reaches the default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideWaterfallRepository();
            case 1:
                return "to load from bid";
            default:
                return com.moloco.sdk.service_locator.a_2.b_2.b();
        }
    }
}
