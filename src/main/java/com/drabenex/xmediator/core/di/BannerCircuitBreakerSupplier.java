/*
 * Returns one of seven values through Function0, chosen by an index fixed at construction. Index 0
 * gets the fullscreen promise holder from DependencyContainer. Indexes 1 and 2 return promise and
 * waterfall action messages. Index 3 asks DataStoreRemoteConfigRepository to create a repository
 * under a fixed name. The rest return fixed strings or BannerAd's null-view warning.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.InterchangeableFullscreenPromise;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActions;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository;
import com.weldedor.android.xmediator.core.banner.BannerAd;

import kotlin.jvm.functions.Function0;

public final class BannerCircuitBreakerSupplier implements Function0 {
    public final int index;

    public BannerCircuitBreakerSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 6 and up, or negative ones, return the stopped-test menu string.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideFullscreenPromiseHolder();
            case 1:
                return InterchangeableFullscreenPromise.promiseMessage();
            case 2:
                return WaterfallActions.actionMessage();
            case 3:
                // create is called again on every invoke with index 3, with the same
                // "circuit_breaker" name each time.
                return DataStoreRemoteConfigRepository.create("circuit_breaker");
            case 4:
                return "Banner biddable ad view is null.";
            case 5:
                return BannerAd.getViewableNullWarning();
            default:
                return "Menu - Stopped In-App Test";
        }
    }
}
