/*
 * Lazily renders the log line for a failed ad load; for example, errorCode 5 yields
 * "failedToReceiveAd errorCode: 5".
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class FailedToReceiveAdMessage implements Function0 {
    public final int errorCode;

    public FailedToReceiveAdMessage(int i) {
        this.errorCode = i;
    }

    @Override
    public final Object invoke() {
        return "failedToReceiveAd errorCode: " + this.errorCode;
    }
}
