/*
 * Keeps a failed video load's code, message and ids, and formats them into one log line when
 * invoke() runs.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder;

import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class BidderVideoLoadFailMessageAlt implements Function0 {
    public final int errorCode;
    public final String errorMessage;
    public final MBridgeIds mbridgeIds;

    public BidderVideoLoadFailMessageAlt(MBridgeIds mBridgeIds, int n, String string) {
        this.errorCode = n;
        this.errorMessage = string;
        this.mbridgeIds = mBridgeIds;
    }

    @Override
    public final Object invoke() {
        // For example, code 5 and "no fill" give "onVideoLoadFail with code: 5 errorMessage: no
        // fill for mbridgeIds: " followed by the string form of the ids.
        return "onVideoLoadFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
    }
}
