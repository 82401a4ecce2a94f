/*
 * Keeps a failed video load's code, message and MBridgeIds, and builds the matching log line when
 * invoke() runs.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation;

import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class VideoLoadFailMessage implements Function0 {
    public final int errorCode;
    public final String errorMessage;
    public final MBridgeIds mbridgeIds;

    public VideoLoadFailMessage(MBridgeIds mBridgeIds, int n, String string) {
        this.errorCode = n;
        this.errorMessage = string;
        this.mbridgeIds = mBridgeIds;
    }

    @Override
    public final Object invoke() {
        // A null errorMessage or mbridgeIds prints as "null", because string concatenation never
        // throws on null.
        return "onVideoLoadFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
    }
}
