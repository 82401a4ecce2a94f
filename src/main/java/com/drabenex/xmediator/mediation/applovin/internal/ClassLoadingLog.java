/*
 * Deferred text for a class name or a placement. Variant 0 returns "CL loading class: " followed
 * by the value; any other value delegates to RewardedAds.showForPlacementMessage with it. For
 * value "x.Y" with variant 0, the result is "CL loading class: x.Y".
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.jvm.functions.Function0;

public final class ClassLoadingLog implements Function0 {
    public final int variant;
    public final String value;

    public ClassLoadingLog(String value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String value = this.value;
        switch (variant) {
            case 0:
                {
                    int loaderMode = InterceptingClassLoader.mode;
                    return "CL loading class: " + value;
                }
            default:
                return RewardedAds.showForPlacementMessage(value);
        }
    }
}
