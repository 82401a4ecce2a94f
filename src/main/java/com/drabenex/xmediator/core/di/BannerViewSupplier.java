/*
 * Picks one of six values by a fixed index. It can return the Retrofit instance from
 * DependencyContainer, messages from the fullscreen promise, viewability tracker and BannerAd
 * classes, or one of two fixed strings.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.InterchangeableFullscreenPromise;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerViewabilityImpressionTracker;
import com.weldedor.android.xmediator.core.banner.BannerAd;

import kotlin.jvm.functions.Function0;

public final class BannerViewSupplier implements Function0 {
    public final int index;

    public BannerViewSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 4 gives BannerAd's viewability message, and 5 or any negative index returns the
        // view-model loading string.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideRetrofit();
            case 1:
                return InterchangeableFullscreenPromise.fullscreenMessage();
            case 2:
                return BannerViewabilityImpressionTracker.resumeLogMessage();
            case 3:
                return "Attempted to show already attached banner.";
            case 4:
                return BannerAd.getViewabilityEnabledMessage();
            default:
                return "loading viewmodel mediators";
        }
    }
}
