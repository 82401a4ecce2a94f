/*
 * A deferred message with three branches. Variant 0 describes a banner's revenue event and bid
 * info. Variant 1 passes a Function1 and a String to a_2.a and returns its result. Any other value
 * delegates to BannerAd.getImpressionLogMessage with a load result and a banner.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.weldedor.android.xmediator.core.banner.BannerAd;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdRevenueLog implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Object argument;

    public AdRevenueLog(int variant, Object receiver, Object argument) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // The banner's describe text comes first, then the bid info from describeAd for
                // the paid MaxAd.
                return ((MaxBannerAd) receiver).describe() + " - onAdRevenuePaid  with bidInfo: " + MaxAdUtilsKt.describeAd((MaxAd) argument);
            case 1:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a((Function1) receiver, (String) argument);
            default:
                return BannerAd.getImpressionLogMessage((InternalLoadResult) receiver, (BannerAd) argument);
        }
    }
}
