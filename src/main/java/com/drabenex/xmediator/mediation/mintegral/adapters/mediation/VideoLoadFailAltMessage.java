/*
 * Keeps the code, message and MBridgeIds of a failed video load, and turns them into one log line
 * when invoke() is called.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation;

import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class VideoLoadFailAltMessage implements Function0 {
    public final int errorCode;
    public final String errorMessage;
    public final MBridgeIds mbridgeIds;

    public VideoLoadFailAltMessage(MBridgeIds mBridgeIds, int n, String string) {
        this.errorCode = n;
        this.errorMessage = string;
        this.mbridgeIds = mBridgeIds;
    }

    @Override
    public final Object invoke() {
        // For example, code 7 and "network" give "onVideoLoadFail with code: 7 errorMessage:
        // network for mbridgeIds: " followed by the ids.
        return "onVideoLoadFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
    }
}
