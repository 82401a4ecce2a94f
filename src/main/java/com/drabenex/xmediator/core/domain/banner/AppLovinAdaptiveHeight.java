/*
 * Computes an AppLovin adaptive banner height by dividing the container width by a factor that
 * depends on the width band.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.math.MathKt;

public final class AppLovinAdaptiveHeight implements AdaptiveHeightProvider {
    // Returns 0 when AppLovin adaptive banners are disabled.
    @Override
    public int calculateHeight(int containerWidth) {

        if (!XMediatorToggles.INSTANCE.isAppLovinAdaptiveBannerEnabled$translator()) return 0;

        // Width 600 is included in this band: 600/8.088889 is about 74.2, giving 74. Width 500
        // gives 64.1, so 64, and width 320 gives exactly 50.
        if (containerWidth >= 600) {
            return MathKt.roundToInt(containerWidth / 8.088889f);
        }

        if (containerWidth > 450) {
            return MathKt.roundToInt(containerWidth / 7.8f);
        }

        return MathKt.roundToInt(containerWidth / 6.4f);
    }
}
