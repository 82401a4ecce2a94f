/*
 * Keeps a failed show's code, message and MBridgeIds, and formats them into a single log line when
 * invoke() runs.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation;

import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class ShowFailMessage implements Function0 {
    public final int errorCode;
    public final String errorMessage;
    public final MBridgeIds mbridgeIds;

    public ShowFailMessage(MBridgeIds mBridgeIds, int n, String string) {
        this.errorCode = n;
        this.errorMessage = string;
        this.mbridgeIds = mBridgeIds;
    }

    @Override
    public final Object invoke() {
        // The ids are passed first to the constructor but appear last in the output, after the
        // code and the message.
        return "onShowFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
    }
}
