/*
 * Chooses by variant a banner no-fill message, the consent settings from DependencyContainer, a
 * native crash message, or, for every other variant, a Moloco SDK value.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.NativeCrashRepository;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierJ implements Function0 {
    public final int variant;

    public ProviderSupplierJ(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Only 0, 1 and 2 are matched; 3 and above, and negatives, share the final return.
        switch (this.variant) {
            case 0: {
                return Banner.describeNoFill();
            }
            case 1: {
                return DependencyContainer.provideConsentSettings();
            }
            case 2: {
                return NativeCrashRepository.crashMessage();
            }

        }
        return com.moloco.sdk.service_locator.a_2.c_2.a();
    }
}
