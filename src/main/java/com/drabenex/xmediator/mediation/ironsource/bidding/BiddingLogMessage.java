/*
 * Builds one of four log messages from one untyped source, chosen by kind and built only when
 * invoke() runs. Kind 0 reports a dismissed interstitial with its ad info, kind 1 a successful
 * campaign load, and kind 2 a Pangle rewarded dismissal prefixed by its ad type. Any other kind
 * asks TopActivitiesLifecycleCallbacks for a top-activity-resumed message.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding;

import android.app.Activity;

import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;

import kotlin.jvm.functions.Function0;

public final class BiddingLogMessage implements Function0 {
    // Selects which message invoke() builds.
    public final int kind;
    /**
     * Its runtime type must match the kind, because invoke() casts it without checking.
     */
    public final Object source;

    public BiddingLogMessage(Object object, int n) {
        this.kind = n;
        this.source = object;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return "onInterstitialAdDismissed: " + ((InterstitialAd)this.source).getAdInfo();
            }
            case 1: {
                return "onLoadCampaignSuccess " + (MBridgeIds)this.source;
            }
            case 2: {
                PangleRewardedC2SRender render = (PangleRewardedC2SRender)this.source;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(render.adType);
                stringBuilder.append(": onAdDismissed");
                return stringBuilder.toString();
            }
        }
        // This is the fallback for every kind outside 0 to 2, so source must be an Activity.
        return TopActivitiesLifecycleCallbacks.topActivityResumedMessage((Activity)this.source);
    }
}
