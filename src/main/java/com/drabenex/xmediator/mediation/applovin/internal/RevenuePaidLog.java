/*
 * Builds a message lazily, picked by variant. Variant 0 wraps a MaxAd's description in "Revenue
 * Paid. {...}" and passes it to ApplovinNativeAdapter.buildLogMessage. Variant 1 and every other
 * value both format a LoadAdError through GoogleAdCallbacksKt.formatLoadError. They differ only in
 * where the load parameters come from: a BiddableBannerAd or an InterstitialAdapterImpl.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.mediation.google_ads.internal.AdLoadParams;
import com.drabenex.xmediator.mediation.google_ads.internal.BiddableBannerAd;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.drabenex.xmediator.mediation.google_ads.internal.InterstitialAdapterImpl;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function0;

public final class RevenuePaidLog implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Object argument;

    public RevenuePaidLog(int variant, Object receiver, Object argument) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    String s = "Revenue Paid. {" + MaxAdUtilsKt.describeAd((MaxAd) argument) + "}";
                    return ((ApplovinNativeAdapter) receiver).buildLogMessage(s);
                }
            case 1:
                {
                    // Here the argument is the ad and the receiver is the error, the reverse of
                    // the roles in variant 0.
                    AdLoadParams loadParams = ((BiddableBannerAd) argument).loadParams;
                    return GoogleAdCallbacksKt.formatLoadError((LoadAdError) receiver, loadParams);
                }
            default:
                {
                    AdLoadParams loadParams = ((InterstitialAdapterImpl) argument).loadParams;
                    return GoogleAdCallbacksKt.formatLoadError((LoadAdError) receiver, loadParams);
                }
        }
    }
}
