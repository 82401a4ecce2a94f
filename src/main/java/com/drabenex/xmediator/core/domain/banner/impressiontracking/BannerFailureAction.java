/*
 * Defers one of three calls until invoke(). Kind 0 forwards a viewability result to
 * BannerImpressionNotifier, kind 1 joins an AppLovin rewarded ad's description with a described
 * MaxError into a display-failure message, and any other kind adds a listener to a
 * BannerEventNotifier. Receiver and argument are cast to the types of the chosen branch, so they
 * must match the kind given at construction.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd;
import com.drabenex.xmediator.mediation.applovin.internal.InstanceRegistry;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier;

import kotlin.jvm.functions.Function0;

// Deferred call; kind selects which target invoke() runs.
public final class BannerFailureAction implements Function0<Object> {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public BannerFailureAction(final int kind, final Object receiver, final Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return BannerImpressionNotifier.onViewabilityResult((BannerImpressionNotifier) this.receiver, (ImpressionCheck.ImpressionResult) this.argument);
            }
            case 1: {
                InstanceRegistry<AppLovinRewardedAd> registry = AppLovinRewardedAd.registry;
                return ((AppLovinRewardedAd) this.receiver).describe() + " onAdDisplayFailed with error: " + MaxAdUtilsKt.describeError((MaxError) this.argument);
            }
            default: {
                // Any kind other than 0 or 1, for example 2, lands here, so the receiver must then
                // be a BannerEventNotifier and the argument a BannerAds.Listener.
                return BannerEventNotifier.addToListeners((BannerEventNotifier) this.receiver, (BannerAds.Listener) this.argument);
            }
        }
    }
}
