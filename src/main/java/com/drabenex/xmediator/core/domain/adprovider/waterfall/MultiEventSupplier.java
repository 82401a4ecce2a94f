/*
 * Defers one of seven results until invoke, picked by kind from the two stored objects: resolver
 * and session-stats messages, AppLovin interstitial revenue and SDK-key notes, rewarded and
 * fullscreen notifier messages, and, for the last kind, a warning log that returns first
 * unchanged.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSessionStatsRepository;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAd;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;
import com.weldedor.android.xmediator.core.api.RewardedAds;
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier;
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifierKt;

import ads.logging.MibeFenLogTags;
import ads.logging.BannerTalneTixMonitor;

import kotlin.jvm.functions.Function0;

public final class MultiEventSupplier implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Each kind expects specific runtime types for first and second, and a mismatch fails as
     * ClassCastException only when invoke runs.
     */
    public MultiEventSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object subject = this.first;
        switch (i) {
            case 0:
                return WaterfallInstanceResolver.prefixedMessage((WaterfallInstanceResolver) subject, (Function0) obj);
            case 1:
                return RoomSessionStatsRepository.sessionReportErrorMessage((String) subject, (Exception) obj);
            case 2:
                // The text is the ad's own description, then the revenue marker, then
                // MaxAdUtilsKt's description of the MaxAd.
                return ((ApplovinInterstitialAd) subject).describe() + " - onAdRevenuePaid  with bidInfo: "
                    + MaxAdUtilsKt.describeAd((MaxAd) obj);
            case 3: {
                AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
                // The builder already reads "Sdk was initialized with key: <active key> so current
                // key: " when d_2.a gets the requested key and the closing phrase. The active key
                // comes from the SDK instance and the requested one from the init params.
                return android.support.v4.media.d_2.a(
                    new StringBuilder("Sdk was initialized with key: ").append(((AppLovinSdk) subject).getSdkKey())
                        .append(" so current key: "),
                    ((AppLovinInitParams) obj).sdkKey,
                    " will not be used."
                );
            }
            case 4:
                return RewardedAds.showWithAdSpaceMessage((String) subject, (String) obj);
            case 5:
                return FullscreenEventNotifierKt.notifyMessage((FullscreenEventNotifier) subject, (String) obj);
            default:
                // Unlike the other branches, this one has a side effect. It emits a warning tagged
                // through MibeFenLogTags and hands the logger a LogMessageSupplier of kind 8,
                // which builds "Failed to add interstitial ad: " plus the monitor's mediation
                // name.
                XMediatorLogger.INSTANCE.warning_brL6HTI(
                    MibeFenLogTags.getLogTag(Category.Companion),
                    new LogMessageSupplier((BannerTalneTixMonitor) obj, 8)
                );
                // first is returned untouched after the warning, so the caller gets back whatever
                // object it supplied.
                return subject;
        }
    }
}
