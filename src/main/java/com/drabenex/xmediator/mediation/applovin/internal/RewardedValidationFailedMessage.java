/*
 * Lazily renders the log line for a failed rewarded validation request; for example, errorCode 3
 * yields "Rewarded validationRequestFailed: 3".
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class RewardedValidationFailedMessage implements Function0 {
    public final int errorCode;

    public RewardedValidationFailedMessage(int i) {
        this.errorCode = i;
    }

    @Override
    public final Object invoke() {
        return "Rewarded validationRequestFailed: " + this.errorCode;
    }
}
