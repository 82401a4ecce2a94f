/*
 * Selects by variant a banner not-shown message, the Retrofit instance from DependencyContainer, a
 * fixed interstitial impression text, a Moloco SDK value, or the debugging suite init message.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierFA implements Function0 {
    public final int variant;

    public ProviderSupplierFA(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Unknown variants reach the debugging suite message, so a mistyped variant yields a log
        // line rather than an error.
        switch (this.variant) {
            case 0: {
                return Banner.describeNotShown();
            }
            case 1: {
                return DependencyContainer.provideRetrofit();
            }
            case 2: {
                return "Interstitial - onAdImpression";
            }
            case 3: {
                return com.moloco.sdk.service_locator.a_2.b_2.a();
            }

        }
        return DebuggingSuiteRepositoryDefault.initMessage();
    }
}
