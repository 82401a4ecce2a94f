/*
 * Returns the debug waterfall repository for index 0, a fixed strategy string for 1, and the
 * result of an external static call for any other index.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class StrategyOneSupplier implements Function0 {
    public final int index;

    public StrategyOneSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Negative indexes and indexes from 2 upward take the default.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideDebugWaterfallRepository();
            case 1:
                return "Using strategy 1...";
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.k.q();
        }
    }
}
