/*
 * Hands out, by variant, a native render-start message, the ad provider from DependencyContainer,
 * an API request log message, the main coroutine dispatcher, the current wall-clock time, or a
 * Moloco SDK value.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.infrastructure.api.ApiLogMessages;
import com.drabenex.xmediator.core.utils.CoroutineDispatchers;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierF implements Function0 {
    public final int variant;

    public ProviderSupplierF(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return Native.renderStartedMessage();
            }
            case 1: {
                return DependencyContainer.provideAdProvider();
            }
            case 2: {
                return ApiLogMessages.requestMessage();
            }
            case 3: {
                return CoroutineDispatchers.mainDispatcher();
            }
            case 4: {
                // Boxed to a Long because invoke returns Object; the time is read when invoke
                // runs, not when the supplier is built.
                return System.currentTimeMillis();
            }

        }
        return com.moloco.sdk.internal.ortb.c_2.b();
    }
}
