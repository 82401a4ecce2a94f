/*
 * Lazily renders the log line for a failed rewarded ad load; for example, errorCode 5 yields
 * "Rewarded failedToReceiveAd errorCode: 5".
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class RewardedFailedToReceiveAdMessage implements Function0 {
    public final int errorCode;

    public RewardedFailedToReceiveAdMessage(int i) {
        this.errorCode = i;
    }

    @Override
    public final Object invoke() {
        return "Rewarded failedToReceiveAd errorCode: " + this.errorCode;
    }
}
