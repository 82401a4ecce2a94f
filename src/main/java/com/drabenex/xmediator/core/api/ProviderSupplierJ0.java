/*
 * Selects by variant a native destroyed message, the stats data store from DependencyContainer, a
 * stats log message, a Moloco SDK value, or the creation log text of the in-app network testing
 * screen.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.domain.segmentation.stats.StatsLogMessages;
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierJ0 implements Function0 {
    public final int variant;

    public ProviderSupplierJ0(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variants above 3 all go to the creation log message of the InAppNetworkTestingActivity
        // companion.
        switch (this.variant) {
            case 0: {
                return Native.destroyedMessage();
            }
            case 1: {
                return DependencyContainer.provideStatsDataStore();
            }
            case 2: {
                return StatsLogMessages.statsMessage();
            }
            case 3: {
                return com.moloco.sdk.internal.p_2.e();
            }

        }
        return InAppNetworkTestingActivity.Companion.creationLogMessage();
    }
}
