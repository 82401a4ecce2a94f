/*
 * Keeps the ids, error code and error message of a failed load and turns them into one log line
 * when invoke() runs.
 */
package com.drabenex.xmediator.mediation.mintegral;

import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class LoadFailedWithCodeMessage implements Function0 {
    public final MBridgeIds mbridgeIds;
    public final int errorCode;
    public final String errorMessage;

    public LoadFailedWithCodeMessage(MBridgeIds mBridgeIds, int n, String string) {
        this.mbridgeIds = mBridgeIds;
        this.errorCode = n;
        this.errorMessage = string;
    }

    @Override
    public final Object invoke() {
        // A null mbridgeIds or errorMessage prints as "null" instead of throwing, because Java
        // string concatenation handles null.
        return "onLoadFailedWithCode for " + this.mbridgeIds + " errorCode: " + this.errorCode + " errorMessage: " + this.errorMessage;
    }
}
