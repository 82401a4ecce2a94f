/*
 * Maps a fixed index to a value: index 0 gives the ad repository, 1 the remote API, 2 an
 * empty-input message, and any other index the dismissed-callback name.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.ImpressionsMetricCalculator;

import kotlin.jvm.functions.Function0;

public final class DismissedCallbackSupplier implements Function0 {
    public final int index;

    public DismissedCallbackSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 3 and up, and any negative value, return "onAdDismissedFullScreenContent".
        switch (this.index) {
            case 0:
                return DependencyContainer.provideAdRepository();
            case 1:
                return DependencyContainer.provideRemoteApi();
            case 2:
                return ImpressionsMetricCalculator.emptyInputMessage();
            default:
                return "onAdDismissedFullScreenContent";
        }
    }
}
