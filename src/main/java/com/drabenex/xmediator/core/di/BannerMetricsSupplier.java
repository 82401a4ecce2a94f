/*
 * Returns, by fixed index, the capping gateway from DependencyContainer, messages from the
 * fullscreen promise and banner view classes, or the results of two external static calls.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.FullscreenAdPromise;
import com.drabenex.xmediator.core.domain.banner.BannerViewMessages;
import com.moloco.sdk.acm.http.c_2;

import kotlin.jvm.functions.Function0;

public final class BannerMetricsSupplier implements Function0 {
    public final int index;

    public BannerMetricsSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 3 calls c_2.a(), and any index above 3 or below 0 runs the default call.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideCappingGateway();
            case 1:
                return FullscreenAdPromise.logCallingCacheMessage();
            case 2:
                return BannerViewMessages.attachedMessage();
            case 3:
                return c_2.a();
            default:
                return com.moloco.sdk.service_locator.a_2.e_2.n();
        }
    }
}
