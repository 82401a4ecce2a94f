/*
 * Lazily builds one of five log messages from two stored objects, choosing by kind between
 * cached-ad existence, refresh timer, prebid instance, AppLovin banner click and Facebook
 * interstitial load texts. Nothing is formatted until invoke runs.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.domain.banner.RefreshTimer;
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.PrebidBidder;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter;

import kotlin.jvm.functions.Function0;

public final class BannerMessageThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public BannerMessageThunk(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 map to fixed branches and every other kind gives the Facebook text, so
        // first and second must hold the types that the chosen branch casts to.
        switch (this.kind) {
            case 0:
                return AdCacheRepository.formatExistsMessage((AdCacheRepository) this.first, (CacheableAd) this.second);
            case 1:
                return RefreshTimer.logMessage((RefreshTimer) this.first, (Function0) this.second);
            case 2:
                return PrebidBidder.describeInstance((PrebidBidder) this.first, (BidInstance) this.second);
            case 3:
                ((AppLovinBannerAdapter) this.first).getClass();
                // The cast and getClass call on first only make the call fail early when first is
                // null or not an AppLovinBannerAdapter. The text itself uses just the zone id of
                // the ad in second.
                return "Banner onClicked zoneId: " + ((AppLovinAd) this.second).getZoneId();
            default:
                return "Interstitial buildLoadAdConfig placement " + ((FacebookInterstitialAdapter) this.first).loadParams.placementId + " with payload " + ((String) this.second);
        }
    }
}
