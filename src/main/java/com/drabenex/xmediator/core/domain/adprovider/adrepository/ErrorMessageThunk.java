/*
 * Lazily builds one of eight error or event texts from a single stored value, selected by kind.
 * The texts cover cached-ad descriptions, viewability obstruction, consent automation errors,
 * interstitial exceptions and several network callbacks. The value is cast and formatted only when
 * invoke runs.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerViewabilityImpressionTracker;
import com.drabenex.xmediator.core.domain.cmp.CmpAutomation;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd;
import com.drabenex.xmediator.mediation.applovin.internal.InstanceRegistry;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.utils.BMError;

import kotlin.jvm.functions.Function0;

public final class ErrorMessageThunk implements Function0 {
    public final int kind;
    public final Object value;

    public ErrorMessageThunk(final Object value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 are fixed and all others take the BidMachine error branch, so value must
        // then be a BMError or the cast throws.
        switch (this.kind) {
            case 0:
                return InterchangeableFullscreenPromise.describeAd((CacheableAd) this.value);
            case 1:
                return BannerViewabilityImpressionTracker.obstructionLogMessage((BannerViewabilityImpressionTracker) this.value);
            case 2:
                return CmpAutomation.formatError((String) this.value);
            case 3:
                return InterstitialAdapter.describeError((Exception) this.value);
            case 4:
                final InstanceRegistry<AppLovinRewardedAd> registry = AppLovinRewardedAd.registry;
                // Only the ad's own description feeds the text, followed by the auto-retry notice.
                return ((AppLovinRewardedAd) this.value).describe() + " - Disabling auto retry";
            case 5:
                return "Failed: " + ((MaxError) this.value).getWaterfall();
            case 6:
                return "~Interstitial onAdClosed: " + ((LevelPlayAdInfo) this.value);
            default:
                final BMError bmError = (BMError) this.value;
                // Code and message are joined by '-', so code 3 with message "No fill" becomes
                // "onFailedToShow: Banner 3-No fill".
                return "onFailedToShow: Banner " + bmError.getCode() + "-" + bmError.getMessage();
        }
    }
}
