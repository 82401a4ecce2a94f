/*
 * Defers one of two failure messages, each built from two captured objects when invoke is called.
 * Case 0 hands a Native and its error result to a static helper; every other number formats a show
 * failure inline from an error and an adapter.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.mediation.ironsource.IronSourceInterstitialAdapter;
import com.ironsource.mediationsdk.logger.IronSourceError;

import kotlin.jvm.functions.Function0;

// Runs one of two two-value lambdas, selected by case index.
public final class PairFailureSupplier implements Function0 {
    public final int caseIndex;
    public final Object captured;
    /**
     * Holds the error result in case 0 but the adapter in the default, so the same slot changes
     * type by branch.
     */
    public final Object second;

    public PairFailureSupplier(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.captured = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Native.describeLoadError((Native) this.captured, (Either.Error) this.second);
            default:
                // Any index other than 0, such as 1 or -1, ends up here, with the error in the
                // first slot and the adapter in the second.
                return "onInterstitialAdShowFailed: " + ((IronSourceError) this.captured).getErrorMessage() + " - " + ((IronSourceInterstitialAdapter) this.second).loadParams;
        }
    }
}
