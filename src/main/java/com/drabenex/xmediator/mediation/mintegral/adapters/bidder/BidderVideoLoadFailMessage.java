/*
 * Keeps a failed video load's code, message and MBridgeIds, and formats them into a log line when
 * invoke() runs.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder;

import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class BidderVideoLoadFailMessage implements Function0 {
    public final int errorCode;
    public final String errorMessage;
    public final MBridgeIds mbridgeIds;

    /**
     * The ids come first here, but invoke() prints them last, after the code and the message.
     */
    public BidderVideoLoadFailMessage(MBridgeIds mBridgeIds, int n, String string) {
        this.errorCode = n;
        this.errorMessage = string;
        this.mbridgeIds = mBridgeIds;
    }

    @Override
    public final Object invoke() {
        return "onVideoLoadFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
    }
}
