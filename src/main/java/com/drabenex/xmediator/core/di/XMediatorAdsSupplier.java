/*
 * Supplies one of five values chosen by a fixed index. It can return the cookie store from
 * DependencyContainer, a pacing message, an external call's result, the event tracker from
 * XMediatorAds, or Kotlin's Unit.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class XMediatorAdsSupplier implements Function0 {
    public final int index;

    public XMediatorAdsSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 3 returns the event tracker, while 4 or -1 returns Unit.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideCookieStore();
            case 1:
                return NetworkHostStatusServiceDefault.pacingMessage();
            case 2:
                return com.moloco.sdk.internal.services.bidtoken.n_2.b();
            case 3:
                return XMediatorAds.provideEventTracker();
            default:
                return Unit.INSTANCE;
        }
    }
}
