/*
 * Returns, by fixed index, the stats repository from DependencyContainer, messages from the banner
 * view and purchases segmentation classes, a fixed impression string, or an external call's
 * result.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.banner.BannerViewMessages;
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesSegmentationMessages;

import kotlin.jvm.functions.Function0;

public final class RewardedImpressionSupplier implements Function0 {
    public final int index;

    public RewardedImpressionSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 2 yields the purchase message, while 4 or -1 runs the default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideStatsRepository();
            case 1:
                return BannerViewMessages.hierarchyChangeMessage();
            case 2:
                return PurchasesSegmentationMessages.purchaseMessage();
            case 3:
                return "Rewarded - onAdImpression";
            default:
                return com.moloco.sdk.service_locator.a_2.e_2.c();
        }
    }
}
