/*
 * A single Function0 that produces one of several unrelated values, chosen by an integer kind
 * fixed at construction and applied to the one stored target object. Most kinds build a log or
 * error message string from the target, and kind 0 instead builds a new SwitchSupplier bound to a
 * NetworkStateTracker. Each kind must be paired with a target of the matching type, because invoke
 * casts without checking and a mismatch throws ClassCastException only when invoke runs.
 */
package com.drabenex.android.xmediator.device_properties.device.network.service;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.InterchangeableFullscreenPromiseFactory;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerViewabilityImpressionTracker;
import com.drabenex.xmediator.core.domain.mediation.MediationErrorMessages;
import com.drabenex.xmediator.core.domain.waterfall.actions.ActionLogMessages;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd;
import com.drabenex.xmediator.mediation.applovin.internal.InstanceRegistry;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.google.android.gms.ads.AdError;

import io.bidmachine.utils.BMError;

import kotlin.jvm.functions.Function0;

public final class NetworkValueSupplier implements Function0 {
    /**
     * Selects the branch in invoke, and any value outside 0 through 7 falls to the default branch,
     * which expects a BMError target.
     */
    public final int kind;
    public final Object target;

    public NetworkValueSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                NetworkStateTracker tracker = (NetworkStateTracker) obj;
                // The qualified inner-class creation ties the new SwitchSupplier to this tracker
                // instance and hands it the tracker's onResult.
                return tracker.new SwitchSupplier(tracker.onResult);
            case 1:
                return InterchangeableFullscreenPromiseFactory.adAddedMessage((CacheableAd.AdAddedInfo) obj);
            case 2:
                return BannerViewabilityImpressionTracker.startTrackingLogMessage((BannerViewabilityImpressionTracker) obj);
            case 3:
                return MediationErrorMessages.errorMessage((Throwable) obj);
            case 4:
                return ActionLogMessages.elapsedMessage((kotlin.time.b_2) obj);
            case 5:
                return DataStoreWaterfallCache.alreadySavedMessage((String) obj);
            case 6:
                InstanceRegistry<AppLovinRewardedAd> instanceRegistry = AppLovinRewardedAd.registry;
                return ((AppLovinRewardedAd) obj).describe() + " onAdHidden";
            case 7:
                return GoogleAdCallbacksKt.formatShowError((AdError) obj);
            default:
                // For example, a BMError with code 3 and message "x" yields "onFailedToShow:
                // Interstitial 3-x".
                BMError error = (BMError) obj;
                return "onFailedToShow: Interstitial " + error.getCode() + "-" + error.getMessage();
        }
    }
}
