/*
 * Returns, by variant, a banner destroy message, the coroutine scope from DependencyContainer, the
 * fixed text destroy, one of two Moloco SDK values, or the shake detector listening message.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OneShakeDetector;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierI implements Function0 {
    public final int variant;

    public ProviderSupplierI(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 4 are handled explicitly; any other number, negatives included, returns
        // the shake detector message.
        switch (this.variant) {
            case 0: {
                return Banner.describeDestroy();
            }
            case 1: {
                return DependencyContainer.provideCoroutineScope();
            }
            case 2: {
                return "destroy";
            }
            case 3: {
                return com.moloco.sdk.service_locator.a_2.b_2.i();
            }
            case 4: {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.c_2.a();
            }

        }
        return OneShakeDetector.listeningMessage();
    }
}
