/*
 * Computes an AdMob adaptive banner height from the container width.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.math.MathKt;

public final class AdMobAdaptiveHeight implements AdaptiveHeightProvider {
    // Returns 0 when AdMob adaptive banners are disabled.
    @Override
    public int calculateHeight(int containerWidth) {

        if (!XMediatorToggles.INSTANCE.isAdMobAdaptiveBannerEnabled$translator()) return 0;
        
        // Wide containers scale by 90/728. For example, width 700 gives 86.54, which rounds to 87.
        if (containerWidth > 655) {
            return MathKt.roundToInt(containerWidth / 728f * 90f);
        }
        
        else if (containerWidth > 632) {
            return 81;
        }
        
        else if (containerWidth > 526) {
            // Width 600 gives 600/468*60 = 76.9, which rounds to 77. Widths 633 to 655 get a fixed
            // 81, and 433 to 526 a fixed 68.
            return MathKt.roundToInt(containerWidth / 468f * 60f);
        }
        
        else if (containerWidth > 432) {
            return 68;
        }    

        else {
            // Width 360 gives 56.25, which rounds to 56. Zero or negative widths pass straight
            // through this formula.
            return MathKt.roundToInt(containerWidth / 320f * 50f);
        }
    }
}
