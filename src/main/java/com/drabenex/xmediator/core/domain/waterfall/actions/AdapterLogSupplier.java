/*
 * Packs four unrelated lazy log messages into one Function0: caseId picks the message, and its
 * inputs are read from first and second. No message is built until invoke is called.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd;
import com.drabenex.xmediator.mediation.applovin.internal.InstanceRegistry;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b_2$a;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;

import hn.n1_2;

import kotlin.jvm.functions.Function0;

public final class AdapterLogSupplier implements Function0 {
    /**
     * Cases 0, 1 and 2 each have their own branch; any other value takes the default branch.
     */
    public final int caseId;
    public final Object first;
    public final Object second;

    public AdapterLogSupplier(int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Object second = this.second;
        Object first = this.first;
        // caseId selects which of the bundled suppliers runs
        switch (caseId) {
            case 0:
                // Case 0 expects an AdapterLoaderDefault and a LoadListener; inputs of the wrong
                // types throw ClassCastException.
                return AdapterLoaderDefault.loadLogMessage((AdapterLoaderDefault) first, (LoadListener) second);
            case 1:
                {
                    InstanceRegistry<AppLovinRewardedAd> registry = AppLovinRewardedAd.registry;
                    // Case 1 joins the rewarded ad's describe() text, the fixed revenue-paid label
                    // and describeAd applied to second.
                    return ((AppLovinRewardedAd) first).describe() + " - onAdRevenuePaid  with bidInfo: " + MaxAdUtilsKt.describeAd((MaxAd) second);
                }
            case 2:
                // Concatenation calls toString on both objects: for reward text R and info text I,
                // the result is "#Rewarded onAdRewarded: R - I".
                return "#Rewarded onAdRewarded: " + (LevelPlayReward) first + " - " + (LevelPlayAdInfo) second;
            default:
                // Any other caseId returns whatever b_2$a.a gives for first and second.
                return b_2$a.a((n1_2) first, (Function0) second);
        }
    }
}
