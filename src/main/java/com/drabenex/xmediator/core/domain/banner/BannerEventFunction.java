/*
 * Collects nine unrelated one-argument log and action callbacks in one Function0. The constructor
 * stores the target and a kind, and invoke casts the target to whatever the chosen branch expects
 * before producing a message or running the action. Kinds 0 to 7 each have their own branch, and
 * everything else runs the developer-settings action.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.GetBidsDefault;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.GetBidsDefaultInvoke;
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors;
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.vungle.ads.BaseAd;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;

import kotlin.jvm.functions.Function0;

public final class BannerEventFunction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second, matching BannerDisplayFunction.
     */
    public BannerEventFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Each case casts the same target differently, so the kind and the object type must be
        // chosen together by the caller.
        switch (this.kind) {
            case 0:
                return Countdown.refreshMessage((RefreshTimer) this.target);
            case 1:
                return Fullscreen.showNotRequested((Fullscreen) this.target);
            case 2:
                return RoomImpressionRepository.countBannerImpressionsErrorMessage((Exception) this.target);
            case 3:
                return GetBidsDefaultInvoke.describeBiddingInstances((GetBidsDefault) this.target);
            case 4:
                return SendErrors.logMessage((String) this.target);
            case 5:
                // Reads the placement id from the adapter's load parameters at invoke time, so the
                // message reflects their current value.
                return "Interstitial onAdLoaded placement " + ((FacebookInterstitialAdapter) this.target).loadParams.placementId;
            case 6:
                return "onImpressionRecorded placementId:" + ((InMobiFullscreenAdapter) this.target).loadParams.placementId;
            case 7:
                return "Banner.OnClicked for: " + ((BaseAd) this.target).getPlacementId();
            // Reached by kind 8 and by any other unmatched value, including negatives.
            default:
                return DeveloperSettingsScreen.copyGoogleAppId((DeveloperSettingsScreen) this.target);
        }
    }
}
