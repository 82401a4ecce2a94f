/*
 * Defers a log message built from two values. Kind 0 passes an IOException and a y_2 to
 * CheckMainHostCoroutine.failureMessage, and any other kind formats MBridgeIds and RewardInfo for
 * an ad-close event.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.io.IOException;
import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import xn.y_2;

// Lazily built value; kind selects which pair of sources is used.
public final class DeferredCloseMessage implements Function0 {
    public final int kind;
    public final Serializable first;
    public final Object second;

    public DeferredCloseMessage(Serializable first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CheckMainHostCoroutine.failureMessage(
                        (IOException) this.first,
                        (y_2) this.second
                );
            // Every kind other than 0 lands here, and both values are joined through their
            // toString, as in "onAdClose: " + ids + " | " + info.
            default:
                MBridgeIds mBridgeIds = (MBridgeIds) this.first;
                RewardInfo rewardInfo = (RewardInfo) this.second;
                return "onAdClose: " + mBridgeIds + " | " + rewardInfo;
        }
    }
}
