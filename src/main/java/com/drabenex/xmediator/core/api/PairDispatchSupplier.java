/*
 * Carries two arguments into a deferred Function0, so messages that need a pair of values are
 * built only on invoke. The variant selects the pairing: a native render configuration with an
 * Either.Error, a cache type with a repository command, a timeout detector with an Activity, a
 * String with an Exception, or two Strings for banner listener text.
 */
package com.drabenex.xmediator.core.api;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceProvider;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryCommands;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.FullscreenEventTimeoutDetector;
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository;
import com.weldedor.android.xmediator.core.api.BannerAds;

import kotlin.jvm.functions.Function0;

public final class PairDispatchSupplier implements Function0 {
    public final int variant;
    public final Object argument;
    public final Object secondArgument;

    /**
     * Here variant is the first constructor parameter, whereas the single-argument suppliers take
     * it last.
     */
    public PairDispatchSupplier(int variant, Object argument, Object secondArgument) {
        this.variant = variant;
        this.argument = argument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final Object invoke() {
        // Each case casts both arguments. Variants other than 0 to 3 treat both as String, so a
        // pair of nulls still passes the casts and is handed to BannerAds.listenerMessage.
        switch (this.variant) {
            case 0: {
                return Native.renderErrorMessage((NativeRenderConfiguration) this.argument, (Either.Error) this.secondArgument);
            }
            case 1: {
                return AdRepositoryFillerServiceProvider.commandMessage((AdCacheType) this.argument,
                        (AdRepositoryCommands) this.secondArgument);
            }
            case 2: {
                return FullscreenEventTimeoutDetector.activityMessage((FullscreenEventTimeoutDetector) this.argument,
                        (Activity) this.secondArgument);
            }
            case 3: {
                return PurchasesRepository.errorMessage((String) this.argument, (Exception) this.secondArgument);
            }

        }
        return BannerAds.listenerMessage((String) this.argument, (String) this.secondArgument);
    }
}
