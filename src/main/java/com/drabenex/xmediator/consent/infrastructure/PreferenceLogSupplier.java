/*
 * Picks one no-argument value by its integer kind: a constant cleared-preferences message, a
 * coroutine scope from the dependency container, or a result from static helpers. Any kind above 3
 * goes to the default branch.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker3;
import com.moloco.sdk.publisher.Moloco;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;

import kotlin.jvm.functions.Function0;

public final class PreferenceLogSupplier implements Function0 {
    public final int kind;

    public PreferenceLogSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "Shared Preferences cleared";
            case 1:
                // Unlike the other kinds, this one returns a scope object rather than a message.
                return DependencyContainer.provideCoroutineScope();
            case 2:
                return ImpressionTracker3.pauseLogMessage();
            case 3:
                return Moloco.c();
            default:
                return DeveloperSettingsHelper.mibeFenAdSdkNullMessage();
        }
    }
}
