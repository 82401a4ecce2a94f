/*
 * Acts as a Function0 whose result depends on an index fixed when it is built. Index 0 asks
 * DependencyContainer for the waterfall ad repository, and 1 asks it for the testing tools
 * service. Indexes 2 to 4 and the default return messages from other classes, while 5 and 6 return
 * fixed strings. Nothing is cached here, so each invoke repeats its call.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.capping.infrastructure.initializer.DisabledCappingServiceInitializer;
import com.drabenex.xmediator.core.domain.initialization.ConsentSettingsInitializer;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.jvm.functions.Function0;

public final class RewardedAdsSupplier implements Function0 {
    /**
     * Final and public, so the branch an instance takes is fixed for its lifetime.
     */
    public final int index;

    public RewardedAdsSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 6 returns "onAdImpression", and index 7 or any negative value reaches the
        // RewardedAds message.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideWaterfallAdRepository();
            case 1:
                return DependencyContainer.provideTestingToolsService();
            case 2:
                return DisabledCappingServiceInitializer.disabledMessage();
            case 3:
                return ConsentSettingsInitializer.gdprAppliesPresentMessage();
            case 4:
                return DataStoreHostsRepository.errorSavingHostsMessage();
            case 5:
                AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
                return "Sdk was possibly initialized outside of Acme.";
            case 6:
                return "onAdImpression";
            default:
                return RewardedAds.addListenerMessage();
        }
    }
}
