/*
 * Picks one of six values by a fixed index. It can return the ad repository factory from
 * DependencyContainer, a fixed autorefresh string, the results of two external calls, a
 * user-properties message from XMediatorAds, or Kotlin's Unit.
 */
package com.drabenex.xmediator.core.di;

import com.moloco.sdk.internal.services.bidtoken.A;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BannerPauseSupplier implements Function0 {
    public final int index;

    public BannerPauseSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 5 and up, and any negative index, return Unit, which suits a caller that wants
        // no value back.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideAdRepositoryFactory();
            case 1:
                return "~Banner - Pause autorefresh";
            case 2:
                return A.a();
            case 3:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.q_2.b();
            case 4:
                return XMediatorAds.userPropertiesMessage();
            default:
                return Unit.INSTANCE;
        }
    }
}
