// Stand-in for the AppLovin MAX SDK's ad formats and their sizes (in dp).
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", 728, 90);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 300, 250);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0, 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", 0, 0);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", 0, 0);

    private final String label;
    private final int width;
    private final int height;

    private MaxAdFormat(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public AppLovinSdkUtils.Size getSize() {
        return new AppLovinSdkUtils.Size(width, height);
    }

    /** The adaptive banner size for the screen's width. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return getAdaptiveSize(Math.round(metrics.widthPixels / metrics.density), context);
    }

    /** The adaptive banner size for a width in dp: the height grows with the width, 50 to 90 dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, Context context) {
        int height = Math.max(height(), Math.min(90, widthDp * height() / Math.max(1, width)));
        return new AppLovinSdkUtils.Size(widthDp, height);
    }

    private int height() {
        return height;
    }

    @Override
    public String toString() {
        return label;
    }
}
