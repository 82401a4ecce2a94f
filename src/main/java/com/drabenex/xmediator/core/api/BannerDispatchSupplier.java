/*
 * Defers banner and ad-network log text until it is needed. The constructor stores an argument and
 * a variant, and invoke casts the argument to the type that variant expects before building the
 * message. Cases cover banner load results, refresh timer state and callbacks from AppLovin,
 * Facebook, Google Ads and Vungle. The fallback formats an Exception through
 * DeveloperSettingsHelper.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.banner.RefreshTimer;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter;
import com.vungle.ads.BaseAd;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;

import kotlin.jvm.functions.Function0;

public final class BannerDispatchSupplier implements Function0 {
    public final int variant;
    public final Object argument;

    public BannerDispatchSupplier(Object argument, int variant) {
        this.variant = variant;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Any variant outside 0 to 5 takes the exception branch, so a wrong variant paired with an
        // argument that is not an Exception ends in ClassCastException.
        switch (this.variant) {
            case 0: {
                return Banner.describeLoadedWithLid((InternalLoadResult) this.argument);
            }
            case 1: {
                return RefreshTimer.stateMessage((RefreshTimer) this.argument);
            }
            case 2: {
                AppLovinBannerAdapter adapter = (AppLovinBannerAdapter) this.argument;
                // The zone id is read from the adapter's load parameters at invoke time, so the
                // message shows the parameters held when it is built, not those held when the
                // supplier was created.
                return "Banner onLoaded zoneId: " + adapter.loadParams.zoneId;
            }
            case 3: {
                return "Interstitial call onShowed placement " + ((FacebookInterstitialAdapter) this.argument).loadParams.placementId;
            }
            case 4: {
                return ((GoogleAdsNativeAdapter) this.argument).formatLog("Impression");
            }
            case 5: {
                return "Banner.OnShowed for: " + ((BaseAd) this.argument).getPlacementId();
            }

        }
        return DeveloperSettingsHelper.errorMessage((Exception) this.argument);
    }
}
