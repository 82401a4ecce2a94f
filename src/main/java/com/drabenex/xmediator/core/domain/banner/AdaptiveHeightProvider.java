/*
 * Computes a banner height from a container width; the AdMob and AppLovin versions return 0 when
 * switched off.
 */
package com.drabenex.xmediator.core.domain.banner;

public interface AdaptiveHeightProvider {
    int calculateHeight(int containerWidth);
}
