/*
 * Picks by variant among a native clicked message, the stats Room DAO from DependencyContainer, a
 * capping message for targets with no valid elements, an API response log message, two Moloco SDK
 * values, and an interstitial show message from InterstitialAds. Each call resolves its source
 * again.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper;
import com.drabenex.xmediator.core.infrastructure.api.ApiLogMessages;
import com.weldedor.android.xmediator.core.api.InterstitialAds;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierI0 implements Function0 {
    public final int variant;

    public ProviderSupplierI0(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variants outside 0 to 5 go to InterstitialAds.showAnyMessage, so a new case needs a
        // number that is not already taken.
        switch (this.variant) {
            case 0: {
                return Native.clickedMessage();
            }
            case 1: {
                return DependencyContainer.provideStatsRoomDao();
            }
            case 2: {
                return CappingMapper.targetNoValidElementsMessage();
            }
            case 3: {
                return ApiLogMessages.responseMessage();
            }
            case 4: {
                return com.moloco.sdk.internal.p_2.d();
            }
            case 5: {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.f_2.a();
            }

        }
        return InterstitialAds.showAnyMessage();
    }
}
