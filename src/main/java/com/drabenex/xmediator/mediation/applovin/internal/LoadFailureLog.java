/*
 * Builds a failure message from a MaxError on invoke; variant is the last constructor argument.
 * Variant 0 wraps a load failure through ApplovinNativeAdapter.buildLogMessage. Any other value
 * describes a display failure for an AppOpenAdapterImpl, using MaxAdUtilsKt.describeError.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.jvm.functions.Function0;

public final class LoadFailureLog implements Function0 {
    public final int variant;
    public final Loadable loadable;
    public final MaxError error;

    public LoadFailureLog(Loadable loadable, MaxError error, int variant) {
        this.variant = variant;
        this.loadable = loadable;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    MaxError error = this.error;
                    // Code 3 with message "x" gives "Fail to Load. { Code: 3, Message: x }" before
                    // buildLogMessage is applied.
                    String s = "Fail to Load. { Code: " + error.getCode() + ", Message: " + error.getMessage() + " }";
                    return ((ApplovinNativeAdapter) loadable).buildLogMessage(s);
                }
            default:
                return ((AppOpenAdapterImpl) loadable).bidDescription() + " onAdDisplayFailed with error: " + MaxAdUtilsKt.describeError(this.error);
        }
    }
}
