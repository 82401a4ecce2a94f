/*
 * Supplies, by fixed index, the capping metrics gateway, a banner-detached message, a fixed click
 * string, or the results of two external static calls.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.banner.BannerViewMessages;
import com.moloco.sdk.acm.http.b_2;

import kotlin.jvm.functions.Function0;

public final class BannerClickSupplier implements Function0 {
    public final int index;

    public BannerClickSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 3 calls b_2.b(), and indexes 4 and up or below 0 run the default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideCappingMetricsGateway();
            case 1:
                return BannerViewMessages.detachedMessage();
            case 2:
                return "Rewarded - onAdClicked";
            case 3:
                return b_2.b();
            default:
                return com.moloco.sdk.service_locator.a_2.e_2.f();
        }
    }
}
