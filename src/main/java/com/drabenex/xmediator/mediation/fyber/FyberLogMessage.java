/*
 * Builds one log message from a single stored object, picking the format by kind. Each case casts
 * target to the type that case expects, so a wrong pairing fails with ClassCastException only when
 * invoke() runs, not at construction. Nothing is concatenated until a caller invokes it.
 */
package com.drabenex.xmediator.mediation.fyber;

import android.app.Activity;

import com.mibefen.sdk.engine.listeners.AdIncidentInfo;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter;
import com.google.android.ump.FormError;
import com.mbridge.msdk.out.MBridgeIds;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;

import kotlin.jvm.functions.Function0;

// Log message supplier shared by several callers; kind selects the message built from target.
public final class FyberLogMessage implements Function0 {
    /**
     * Must agree with target's type: 0 adapter, 1 MBridgeIds, 4 Activity, 5 AdIncidentInfo, any
     * other value besides 2 and 3 a FormError.
     */
    public final int kind;
    public final Object target;

    public FyberLogMessage(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 each have their own case; anything else, including 6 or a negative number,
        // takes the FormError default.
        switch (this.kind) {
            case 0:
                FyberFullscreenAdapter fyberFullscreenAdapter = (FyberFullscreenAdapter) this.target;
                // The spot id is read from the adapter's load params at invoke time, so the
                // message shows the params current at that moment.
                return "call onShowed: spotId -> " + fyberFullscreenAdapter.getFyberLoadParams().getSpotId();
            case 1:
                // Cases 1, 5 and the default take their detail from the target's toString().
                return "onAdCloseWithNIReward " + ((MBridgeIds) this.target);
            case 2:
                int i = PangleRewardedC2SAdapter.constructorMarker;
                return "Rewarded: onAdLoaded";
            case 3:
                return com.moloco.sdk.internal.ilrd.provider.b_2.d((com.moloco.sdk.internal.ilrd.provider.b_2) this.target);
            case 4:
                Activity activity = (Activity) this.target;
                return TopActivitiesLifecycleCallbacks.registerWithMessage(activity);
            case 5:
                return "onAdBlocked: " + ((AdIncidentInfo) this.target);
            default:
                return "gatherConsentIfRequired: " + ((FormError) this.target);
        }
    }
}
