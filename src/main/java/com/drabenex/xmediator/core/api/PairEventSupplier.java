/*
 * Defers log text that needs two values, built only when invoke is called. Each instance holds a
 * fixed case number plus two captured objects, and each branch casts both to its own types. The
 * role of each slot changes by branch: in cases 0 to 2 the first slot holds the ad or ad spot,
 * while in the default it holds the error and the second slot holds the adapter.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.drabenex.xmediator.mediation.ironsource.IronSourceInterstitialAdapter;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.ironsource.mediationsdk.logger.IronSourceError;

import kotlin.jvm.functions.Function0;

// Runs one of several two-value lambdas, selected by case index.
public final class PairEventSupplier implements Function0 {
    public final int caseIndex;
    public final Object captured;
    /**
     * Type must match the branch: the success result in case 0, the load result in case 1, the
     * impression data in case 2, and the adapter in the default.
     */
    public final Object second;

    /**
     * Case number first, then the two objects, the reverse of the single-capture suppliers.
     */
    public PairEventSupplier(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.captured = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Native.describeLoadSuccess((Native) this.captured, (Either.Success) this.second);
            case 1:
                return Fullscreen.ShowListenerAdapter.showListenerNullLogMessage((Fullscreen) this.captured, (InternalLoadResult) this.second);
            case 2:
                // The impression data is joined through its string conversion, so a null value
                // prints "null".
                return "onAdImpression: id ->  " + ((InneractiveAdSpot) this.captured).getRequestedSpotId() + " | ImpressionData ->  " + ((ImpressionData) this.second);
            default:
                // Index 3 and every value outside 0–2 land here, and both objects must then be
                // non-null for the message and loadParams reads.
                return "onInterstitialAdLoadFailed: " + ((IronSourceError) this.captured).getErrorMessage() + " - " + ((IronSourceInterstitialAdapter) this.second).loadParams;
        }
    }
}
