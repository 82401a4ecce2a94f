/*
 * Builds one of two failure log lines, and the constructor used decides which. The MBridgeIds
 * overload sets kind 0 and gives a show-failure line ending with the ids. The
 * PangleRewardedC2SRender overload sets kind 1 and gives an earned-reward failure line prefixed by
 * the render's ad type. Both lines carry the same error code and message.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder;

import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender;
import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class ShowOrRewardFailMessage implements Function0 {
    // Selects which message invoke() builds: 0 for an MBridgeIds source, 1 for a Pangle render.
    public final int kind;
    public final Object source;
    public final int errorCode;
    public final String errorMessage;

    public ShowOrRewardFailMessage(MBridgeIds mBridgeIds, int n, String string) {
        this.kind = 0;
        this.errorCode = n;
        this.errorMessage = string;
        this.source = mBridgeIds;
    }

    public ShowOrRewardFailMessage(PangleRewardedC2SRender pangleRewardedC2SRender, int n, String string) {
        this.kind = 1;
        this.source = pangleRewardedC2SRender;
        this.errorCode = n;
        this.errorMessage = string;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return "onShowFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + (MBridgeIds)this.source;
            }
        }
        // Every kind except 0 lands here, and only the render constructor sets such a kind, so the
        // cast matches. For example, if adType prints as Rewarded, code 3 with message "x" gives
        // "Rewarded: earned reward fail Code: 3 Message: x".
        PangleRewardedC2SRender render = (PangleRewardedC2SRender)this.source;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(render.adType);
        stringBuilder.append(": earned reward fail Code: ");
        stringBuilder.append(this.errorCode);
        stringBuilder.append(" Message: ");
        stringBuilder.append(this.errorMessage);
        return stringBuilder.toString();
    }
}
