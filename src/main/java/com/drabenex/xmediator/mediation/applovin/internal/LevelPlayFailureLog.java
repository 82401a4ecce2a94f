/*
 * Three deferred messages picked by variant: a native ad's failed waterfall, an app-open ad's
 * revenue with bid info, or a banner display failure with its error and ad info.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

public final class LevelPlayFailureLog implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Object argument;

    public LevelPlayFailureLog(int variant, Object receiver, Object argument) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    String s = "Failed: " + ((MaxError) argument).getWaterfall();
                    return ((ApplovinNativeAdapter) receiver).buildLogMessage(s);
                }
            case 1:
                return ((AppOpenAdapterImpl) receiver).bidDescription() + " - onAdRevenuePaid  with bidInfo: " + MaxAdUtilsKt.describeAd((MaxAd) argument);
            default:
                // Both objects are printed through their own toString. The result reads "~Banner
                // onAdDisplayFailed: error=", then the error's text, then ", adInfo=" and the
                // info's text.
                return "~Banner onAdDisplayFailed: error=" + (LevelPlayAdError) receiver + ", adInfo=" + (LevelPlayAdInfo) argument;
        }
    }
}
