/*
 * Builds one of two failure log lines, chosen by the constructor used. The MBridgeIds overload
 * sets kind 0 and gives a show-failure line naming the ids. The PangleBannerAdapter overload sets
 * kind 1 and gives a banner load-failure line.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder;

import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter;
import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class ShowOrBannerLoadFailMessage implements Function0 {
    // Selects which message invoke() builds: 0 for an MBridgeIds source, 1 for a Pangle banner.
    public final int kind;
    public final Object source;
    public final int errorCode;
    public final String errorMessage;

    public ShowOrBannerLoadFailMessage(MBridgeIds mBridgeIds, int n, String string) {
        this.kind = 0;
        this.errorCode = n;
        this.errorMessage = string;
        this.source = mBridgeIds;
    }

    public ShowOrBannerLoadFailMessage(PangleBannerAdapter pangleBannerAdapter, int n, String string) {
        this.kind = 1;
        this.source = pangleBannerAdapter;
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
        // Only the banner constructor reaches this line, and the output uses just the code and
        // text. For example, code 2 with "timeout" gives "Banner: load fail Code: 2 Message:
        // timeout".
        return "Banner: load fail Code: " + this.errorCode + " Message: " + this.errorMessage;
    }
}
