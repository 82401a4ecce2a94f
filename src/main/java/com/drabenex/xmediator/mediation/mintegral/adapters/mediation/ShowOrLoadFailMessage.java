/*
 * Builds one of two failure log lines, picked by the constructor used. The MBridgeIds overload
 * sets kind 0 and gives a show-failure line ending with the ids. The PangleRewardedAdapter
 * overload sets kind 1 and gives a load-failure line prefixed by the adapter's ad type. Both use
 * the same error code and message.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation;

import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter;
import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class ShowOrLoadFailMessage implements Function0 {
    // Selects which message invoke() builds: 0 for an MBridgeIds source, 1 for a Pangle adapter.
    public final int kind;
    public final Object source;
    public final int errorCode;
    public final String errorMessage;

    public ShowOrLoadFailMessage(MBridgeIds mBridgeIds, int n, String string) {
        this.kind = 0;
        this.errorCode = n;
        this.errorMessage = string;
        this.source = mBridgeIds;
    }

    public ShowOrLoadFailMessage(PangleRewardedAdapter pangleRewardedAdapter, int n, String string) {
        this.kind = 1;
        this.source = pangleRewardedAdapter;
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
        // Every kind other than 0 reaches this line, and only the adapter constructor sets one, so
        // the cast holds. For example, if adType prints as Rewarded, code 4 with "expired" gives
        // "Rewarded: load fail Code: 4 Message: expired".
        PangleRewardedAdapter adapter = (PangleRewardedAdapter)this.source;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(adapter.adType);
        stringBuilder.append(": load fail Code: ");
        stringBuilder.append(this.errorCode);
        stringBuilder.append(" Message: ");
        stringBuilder.append(this.errorMessage);
        return stringBuilder.toString();
    }
}
