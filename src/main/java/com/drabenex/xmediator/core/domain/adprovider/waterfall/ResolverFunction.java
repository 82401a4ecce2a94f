/*
 * Packs three no-argument callbacks into one Function0. The constructor stores a selector and two
 * untyped operands, and invoke casts the operands to the types its selected branch needs, then
 * builds the text or description only when called. Each selector must be paired with operands of
 * matching types, or invoke throws ClassCastException.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstance;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.jvm.functions.Function0;

// Merged lambda; kind selects which body runs.
public final class ResolverFunction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResolverFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        Object obj = this.first;
        Object obj2 = this.second;
        // Any kind other than 0 or 1, including a negative one, takes the default branch, which
        // expects a String and a ShowError.
        switch (this.kind) {
            case 0:
                return WaterfallInstanceResolverKt.describeActions((WaterfallInstance) obj, (WaterfallInstance) obj2);
            case 1:
                return "onAdCloseWithNIReward mBridgeIds: " + obj + " | rewardInfo: " + obj2;
            default:
                return RewardedAds.showErrorMessage((String) obj, (ShowError) obj2);
        }
    }
}
