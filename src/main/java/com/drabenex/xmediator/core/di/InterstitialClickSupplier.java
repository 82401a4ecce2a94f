/*
 * Returns, by fixed index, the mediation engine from DependencyContainer, one of two fixed
 * callback strings, or the result of an external static call.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class InterstitialClickSupplier implements Function0 {
    public final int index;

    public InterstitialClickSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any index other than 0, 1 or 2, including negatives, runs the default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideMediationEngine();
            case 1:
                return "onShowed";
            case 2:
                return "Interstitial - onAdClicked";
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.b_2.a();
        }
    }
}
