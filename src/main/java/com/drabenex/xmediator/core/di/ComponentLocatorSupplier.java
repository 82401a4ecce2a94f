/*
 * Yields the Gson-backed Retrofit from DependencyContainer for index 0, and the result of an
 * external static call for every other index.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class ComponentLocatorSupplier implements Function0 {
    public final int index;

    public ComponentLocatorSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any index except 0, including negatives, takes the default.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideGsonRetrofit();
            default:
                return com.moloco.sdk.service_locator.a_2.a_3.c();
        }
    }
}
