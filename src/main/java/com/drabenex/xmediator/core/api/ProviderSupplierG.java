/*
 * Maps a variant to a banner already-loading message, the batch events API from
 * DependencyContainer, a short error report id, a fixed interstitial loaded text, a Moloco SDK
 * value, or a fixed debugging suite text.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierG implements Function0 {
    public final int variant;

    public ProviderSupplierG(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return Banner.describeAlreadyLoading();
            }
            case 1: {
                return DependencyContainer.provideBatchEventsApi();
            }
            case 2: {
                // Called on every invoke, so each call asks ErrorReportFactory again; the supplier
                // keeps no id of its own.
                return ErrorReportFactory.generateShortId();
            }
            case 3: {
                return "Interstitial - onAdLoaded";
            }
            case 4: {
                return com.moloco.sdk.service_locator.a_2.b_2.j();
            }

        }
        return "Debugging suite initialized";
    }
}
