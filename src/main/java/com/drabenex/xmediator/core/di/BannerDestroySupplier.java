/*
 * Chooses one of five values by a fixed index. It can return the ad opportunity tracker, a
 * filtered-out message, a fixed destroy string, an external call's result, or the CMP provider
 * from XMediatorAds.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.tracking.adopportunity.DefaultAdOpportunityEventTracker;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import kotlin.jvm.functions.Function0;

public final class BannerDestroySupplier implements Function0 {
    public final int index;

    public BannerDestroySupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 4 and up, and any negative index, return the CMP provider.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideAdOpportunityTracker();
            case 1:
                return DefaultAdOpportunityEventTracker.filteredOutMessage();
            case 2:
                return "~Banner destroy";
            case 3:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.q_2.c();
            default:
                return XMediatorAds.provideCmpProvider();
        }
    }
}
