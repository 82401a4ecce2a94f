/*
 * Turns a fixed case number into a deferred result: two constant strings and two static helper
 * calls, evaluated on each invoke.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.core.infrastructure.api.ApiClient;

import kotlin.jvm.functions.Function0;

// Runs one of several parameterless lambdas, selected by case index.
public final class IndexedInterstitialSupplier implements Function0 {
    /**
     * 0 through 2 are named; every other value, negatives included, takes the default.
     */
    public final int caseIndex;

    public IndexedInterstitialSupplier(int n) {
        this.caseIndex = n;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return "Cannot reconfigure autorefresh. Viewable is null";
            case 1:
                return DependencyContainer.provideX3MNetworkRepository$lambda$0();
            case 2:
                return ApiClient.describeResponse();
            default:
                // Returns this constant for index 3 and above, and for negatives, without calling
                // anything.
                return "createInterstitialBidderAdapter";
        }
    }
}
