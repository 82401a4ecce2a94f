/*
 * Returns, by fixed index, the initialization session repository, a visibility-changed message, a
 * purchase warning, a fixed log-level string, or an external call's result.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.banner.BannerViewMessages;
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesSegmentationMessages;

import kotlin.jvm.functions.Function0;

public final class BannerLogLevelSupplier implements Function0 {
    public final int index;

    public BannerLogLevelSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 4 and up, along with negative ones, take the default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideInitializationSessionRepository();
            case 1:
                return BannerViewMessages.visibilityChangedMessage();
            case 2:
                return PurchasesSegmentationMessages.purchaseWarning();
            case 3:
                return "setLogLevel ERROR";
            default:
                return com.moloco.sdk.service_locator.a_2.e_2.e();
        }
    }
}
