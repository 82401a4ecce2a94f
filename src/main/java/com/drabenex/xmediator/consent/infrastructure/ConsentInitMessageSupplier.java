/*
 * Returns a fixed value chosen by the integer kind given at construction, with no captured target.
 * Kinds 0 and 5 yield constant strings, the others delegate to static providers, and kind 1
 * returns a dependency-container object rather than text. Any kind above 5 reaches the default
 * branch.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryMessages;
import com.drabenex.xmediator.core.domain.waterfall.actions.ActionLogMessages;
import com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.l$a;

import kotlin.jvm.functions.Function0;

public final class ConsentInitMessageSupplier implements Function0 {
    /**
     * Read only in invoke, where negative values also fall to the default branch.
     */
    public final int kind;

    public ConsentInitMessageSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "DefaultConsentReader init";
            case 1:
                return DependencyContainer.provideAppExitTracker();
            case 2:
                return AdRepositoryMessages.logMessage();
            case 3:
                return ActionLogMessages.Defaults.logMessage();
            case 4:
                return MaxDebuggerUtilsKt.creativeDebuggerErrorMessage();
            case 5:
                return "onLoad";
            default:
                return l$a.a();
        }
    }
}
