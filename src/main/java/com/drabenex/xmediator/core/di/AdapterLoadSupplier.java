/*
 * Returns, by a fixed index, the purchases API from DependencyContainer, an empty-ad-types
 * message, or one of two fixed strings.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PropertiesMetrics;

import kotlin.jvm.functions.Function0;

public final class AdapterLoadSupplier implements Function0 {
    public final int index;

    public AdapterLoadSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 3 and up, or any negative value, return "Using strategy 2...".
        switch (this.index) {
            case 0:
                return DependencyContainer.providePurchasesApi();
            case 1:
                return PropertiesMetrics.emptyAdTypesMessage();
            case 2:
                return "Adapter load() called";
            default:
                return "Using strategy 2...";
        }
    }
}
