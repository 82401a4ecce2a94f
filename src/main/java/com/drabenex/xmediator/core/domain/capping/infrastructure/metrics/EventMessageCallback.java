/*
 * Builds one of several values from two stored objects, with the branch fixed by the selector
 * given at construction; nothing runs until invoke. Branch 0 builds the impressions result text
 * as ImpressionsMetricCalculator.resultMessage does, branch 1 delegates to
 * HostSwitchManager.switchHost, and 5 and above delegate to ComposeHelper and NativeEventNotifier.
 * Branches 2 to 4 assemble log texts about a banner error, an ad close and a user reward.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchManager;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter;
import com.google.android.gms.ads.AdView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeHelper;
import com.weldedor.android.xmediator.core.api.NativeAds;
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier;

import kotlin.jvm.functions.Function0;

public final class EventMessageCallback implements Function0 {
    public final Object first;
    public final Object second;
    public final int switching_field;

    public EventMessageCallback(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return "Impression Metrics returned " + ((MetricValue) this.first) + " for " + ((MetricKey) this.second).getKind();
            case 1:
                return HostSwitchManager.switchHost((String) this.first, (String) this.second);
            case 2:
                Object obj = this.first;
                // Only the first object is checked for null. A present banner yields the name of
                // AdView itself, not the instance's runtime class, and a null banner yields
                // "Banner class is: null". The second object must be a non-null Exception.
                return "Could not estimate ecpm. Banner class is: " + (((AdView) obj) != null ? AdView.class.getName() : null) + ". Error: " + ((Exception) this.second).getMessage();
            case 3:
                return "onAdClose mBridgeIds: " + ((MBridgeIds) this.first) + " | rewardInfo: " + ((RewardInfo) this.second);
            case 4:
                String str = ((PangleRewardedAdapter) this.first).adType;
                PAGRewardItem pAGRewardItem = (PAGRewardItem) this.second;
                // For example, adType "rewarded" with reward name "coins" and amount 5 gives
                // "rewarded: onUserEarnedReward coins 5".
                return str + ": onUserEarnedReward " + pAGRewardItem.getRewardName() + " " + pAGRewardItem.getRewardAmount();
            case 5:
                return ComposeHelper.combine$lambda$2((Function0) this.first, (Function0) this.second);
            // Every selector above 5 lands here, so 6 and any larger value all call
            // NativeEventNotifier.addListenerOnMain.
            default:
                return NativeEventNotifier.addListenerOnMain((NativeEventNotifier) this.first, (NativeAds.Listener) this.second);
        }
    }
}
