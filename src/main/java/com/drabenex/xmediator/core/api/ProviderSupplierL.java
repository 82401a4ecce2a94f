/*
 * Selects by variant a fixed text about autorefresh without show configuration, the session
 * segmentation from DependencyContainer, an app background lifecycle message, a fixed rewarded
 * destroy text, a Moloco SDK value, or the interstitial add-listener message.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger$lifecycleObserver$1;
import com.weldedor.android.xmediator.core.api.InterstitialAds;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierL implements Function0 {
    public final int variant;

    public ProviderSupplierL(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variants above 4 share the final return, so InterstitialAds.addListenerMessage is the
        // default for any unknown number.
        switch (this.variant) {
            case 0: {
                return "Try to shot after autorefresh time without show configuration";
            }
            case 1: {
                return DependencyContainer.provideSessionSegmentation();
            }
            case 2: {
                return AppLifecycleLogger$lifecycleObserver$1.backgroundMessage();
            }
            case 3: {
                return "RewardedBidderCustomAdapter#destroy";
            }
            case 4: {
                return com.moloco.sdk.internal.p_2.a();
            }

        }
        return InterstitialAds.addListenerMessage();
    }
}
