/*
 * Returns, by fixed index, the cookie manager from DependencyContainer, one of two fixed strings,
 * or the result of an external static call.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class BannerContextSupplier implements Function0 {
    public final int index;

    public BannerContextSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 2 gives the banner context message, and index 3 or higher, or any negative value,
        // runs the default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideCookieManager();
            case 1:
                return "onRewardedVideoStarted";
            case 2:
                return "Using application context to load banner ad.";
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.a_2.a();
        }
    }
}
