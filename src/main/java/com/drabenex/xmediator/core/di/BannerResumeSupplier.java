/*
 * Returns one of seven values through Function0, picked by an index fixed at construction. Index 0
 * asks DependencyContainer for the capping metrics service. Indexes 1 to 4 return messages from
 * the ad repository facade, the purchases metric calculator, the consent storage context and the
 * network host status service. Index 5 returns a fixed autorefresh string, and every other index
 * returns the RewardedAds listener-removal message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFacade;
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PurchasesMetricCalculator;
import com.drabenex.xmediator.core.domain.initialization.ConsentStorageContext;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.jvm.functions.Function0;

public final class BannerResumeSupplier implements Function0 {
    /**
     * Fixed for the instance's life, so it is the only thing that decides which value invoke
     * returns.
     */
    public final int index;

    public BannerResumeSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 5 gives the resume-autorefresh text, while 6 or -3 give the
        // RewardedAds message.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideCappingMetricsService();
            case 1:
                return AdRepositoryFacade.facadeMessage();
            case 2:
                return PurchasesMetricCalculator.emptySkuMessage();
            case 3:
                return ConsentStorageContext.storageMessage();
            case 4:
                return NetworkHostStatusServiceDefault.previousHostProblemMessage();
            case 5:
                return "~Banner - Resume autorefresh";
            default:
                return RewardedAds.removeListenerMessage();
        }
    }
}
