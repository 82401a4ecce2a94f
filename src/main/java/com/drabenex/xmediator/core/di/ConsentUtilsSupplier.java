/*
 * Returns one of four values chosen by a fixed index. It can return the host switch repository
 * from DependencyContainer, a fixed consent log line, a fixed interstitial-closed string, or a
 * message from the default debugging suite repository.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault;

import kotlin.jvm.functions.Function0;

public final class ConsentUtilsSupplier implements Function0 {
    public final int index;

    public ConsentUtilsSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 1 returns the consent text regardless of any consent state, since no state is
        // checked here. Indexes 3 and up, or negative ones, reach the repository message.
        switch (this.index) {
            case 0:
                return DependencyContainer.provideHostSwitchRepository();
            case 1:
                LevelPlayConsentUtils levelPlayConsentUtils = LevelPlayConsentUtils.instance;
                return "acVendorId is null. Not setting hasUserConsent";
            case 2:
                return "Interstitial - onAdClosed";
            default:
                return DebuggingSuiteRepositoryDefault.defaultRepositoryMessage();
        }
    }
}
