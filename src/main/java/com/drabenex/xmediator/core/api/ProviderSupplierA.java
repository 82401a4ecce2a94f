/*
 * Packs several zero-argument suppliers into one Function0 class, where the variant fixed at
 * construction picks what invoke returns: a native-ad load message, the ad repository strategy
 * from DependencyContainer, a fixed show-from-bid log text, or one of two Moloco SDK values.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierA implements Function0 {
    public final int variant;

    public ProviderSupplierA(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Any variant other than 0 to 3, negatives included, reaches the final return instead of
        // failing.
        switch (this.variant) {
            case 0: {
                return Native.loadStartedMessage();
            }
            case 1: {
                return DependencyContainer.provideAdRepositoryStrategy();
            }
            case 2: {
                return "InterstitialBidderCustomAdapter#show (fromBid)";
            }
            case 3: {
                return com.moloco.sdk.service_locator.a_2.j.a();
            }

        }
        return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n_2.a();
    }
}
