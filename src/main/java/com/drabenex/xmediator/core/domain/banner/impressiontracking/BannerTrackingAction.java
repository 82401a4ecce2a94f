/*
 * Stores a kind, a receiver and an argument, then on invoke() casts both objects to the types that
 * kind's branch expects and returns whatever that branch produces. The fields are set once in the
 * constructor and read only inside invoke(), so the caller must pair each kind with objects of the
 * matching types.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.domain.native_.NativeAd;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd;
import com.drabenex.xmediator.mediation.google_ads.internal.AdLoadParams;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAppOpenAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier;

import kotlin.jvm.functions.Function0;

// Deferred call; kind selects which target invoke() runs.
public final class BannerTrackingAction implements Function0<Object> {
    /**
     * Values 0 to 3 have their own branches; any other value, such as 4 or -1, falls to the
     * default branch.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public BannerTrackingAction(final int kind, final Object receiver, final Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // The casts are unchecked, so a mismatched pairing throws ClassCastException only when
        // invoke() runs, not when the action is built.
        switch (this.kind) {
            case 0: {
                return BannerImpressionNotifier.formatLogMessage((BannerImpressionNotifier) this.receiver, (Function0) this.argument);
            }
            case 1: {
                return NativeAd.nativeViewLogMessage((NativeAd) this.receiver, (NativeView) this.argument);
            }
            case 2: {
                return ((MaxBannerAd) this.receiver).describe() + " - Loaded  with bidInfo: " + MaxAdUtilsKt.describeAd((MaxAd) this.argument);
            }
            case 3: {
                // Unlike the other branches, the adapter supplying loadParams sits in argument,
                // while the receiver carries the LoadAdError.
                AdLoadParams params = ((GoogleAppOpenAdapter) this.argument).loadParams;
                return GoogleAdCallbacksKt.formatLoadError((LoadAdError) this.receiver, params);
            }
            default: {
                return BannerEventNotifier.dispatchClicked((BannerEventNotifier) this.receiver, (String) this.argument);
            }
        }
    }
}
