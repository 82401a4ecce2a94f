/*
 * A deferred builder with three branches chosen by variant. Variant 0 formats a native ad's
 * waterfall through ApplovinNativeAdapter.buildLogMessage. Variant 1 reports a rewarded video
 * handler's creative and request ids. Any other value calls
 * LoomitDebuggingSuiteActivity.onResetGroupConfirmed with the activity and a ForcedABTestUI and
 * returns whatever that call gives back.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.strategy.base.BaseAdHandler;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI;

import kotlin.jvm.functions.Function0;

public final class LoadedLog implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Object argument;

    public LoadedLog(int variant, Object receiver, Object argument) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    // The waterfall is joined by string concatenation, so a null waterfall appears
                    // as "Loaded: null".
                    String s = "Loaded: " + ((MaxAd) argument).getWaterfall();
                    return ((ApplovinNativeAdapter) this.receiver).buildLogMessage(s);
                }
            case 1:
                {
                    // Each id prints as "null" when rewardVideoHandler is null. The output then
                    // reads "onVideoLoadSuccess creativeId null requestId: null for " followed by
                    // the MBridgeIds text.
                    StringBuilder builder = new StringBuilder("onVideoLoadSuccess creativeId ");
                    RewardedMediationCustomAdapter adapter = (RewardedMediationCustomAdapter) this.receiver;
                    BaseAdHandler handler = adapter.rewardVideoHandler;
                    StringBuilder builder1 = builder.append(handler != null ? handler.getCreativeIdWithUnitId() : null)
                            .append(" requestId: ");
                    BaseAdHandler handler1 = adapter.rewardVideoHandler;
                    return builder1.append(handler1 != null ? handler1.getRequestId() : null).append(" for ").append((MBridgeIds) argument)
                            .toString();
                }
            default:
                return LoomitDebuggingSuiteActivity.onResetGroupConfirmed((LoomitDebuggingSuiteActivity) this.receiver, (ForcedABTestUI) argument);
        }
    }
}
