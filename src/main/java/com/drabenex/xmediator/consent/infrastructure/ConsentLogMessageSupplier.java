/*
 * A deferred log-message builder: the constructor stores one target object and an integer kind,
 * and invoke later casts the target to the type that kind expects and turns it into a string. Most
 * kinds format the text directly or hand the target to a static message helper, so the message is
 * built only when a caller asks for it. Kinds above 9 all reach the default branch, which passes a
 * Compose State to a helper. A target of the wrong type for its kind throws ClassCastException at
 * invoke time, not at construction.
 */
package com.drabenex.xmediator.consent.infrastructure;

import androidx.compose.runtime.State;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerImpressionNotifier;
import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer;
import com.drabenex.xmediator.core.domain.waterfall.actions.ActionLogMessages;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd;
import com.drabenex.xmediator.mediation.applovin.internal.InstanceRegistry;
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter;
import com.drabenex.xmediator.mediation.moloco.utils.MolocoExtensionsKt;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e_2$b;

import io.bidmachine.models.AuctionResult;

import kotlin.jvm.functions.Function0;

public final class ConsentLogMessageSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ConsentLogMessageSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                return ConsentStringUtils.concatStrings("Error decoding AC consent: ", (String) obj);
            case 1:
                return BannerImpressionNotifier.networkImpressionLogMessage((BannerImpressionNotifier) obj);
            case 2:
                return AppVisibilityAwareTimer.resumedMessage((AppVisibilityAwareTimer) obj);
            case 3:
                return ActionLogMessages.successMessage((WaterfallInstanceResult.Success) obj);
            case 4:
                InstanceRegistry<AppLovinRewardedAd> instanceRegistry = AppLovinRewardedAd.registry;
                return ((AppLovinRewardedAd) obj).describe() + " onAdClicked";
            case 5:
                // The waterfall object is rendered through string concatenation, so a null
                // waterfall prints as "null".
                return "Load: " + ((MaxAd) obj).getWaterfall();
            case 6:
                return "onAdBlocked for adUnit: " + ((TalneTixAdInfo) obj).getAdUnitId();
            case 7:
                LevelPlayRewardedAdapter levelPlayRewardedAdapter = (LevelPlayRewardedAdapter) obj;
                // Uses the adapter's hashCode to tell instances apart, giving for example
                // "#Rewarded 12345 called onLoad with params: " followed by the loadParams text.
                return "#Rewarded " + levelPlayRewardedAdapter.hashCode() + " called onLoad with params: " + levelPlayRewardedAdapter.loadParams;
            case 8:
                return MolocoExtensionsKt.describeAdError((MolocoAdError) obj);
            case 9:
                StringBuilder stringBuilder = new StringBuilder("onAdExpired: ");
                StackRewardedAdapter stackRewardedAdapter = (StackRewardedAdapter) obj;
                // getAuctionResult is called twice and may return null each time, in which case
                // the format or id prints as "null", so a missing result gives "onAdExpired:
                // null-null".
                AuctionResult auctionResult = stackRewardedAdapter.rewardedRequest.getAuctionResult();
                StringBuilder builderWithFormat = stringBuilder.append(auctionResult != null ? auctionResult.getCreativeFormat() : null).append('-');
                AuctionResult auctionResult2 = stackRewardedAdapter.rewardedRequest.getAuctionResult();
                return builderWithFormat.append(auctionResult2 != null ? auctionResult2.getId() : null).toString();
            default:
                return e_2$b.a((State) obj);
        }
    }
}
