/*
 * Groups eight display and log callbacks plus a default action in one Function0. The stored target
 * is cast according to the kind when invoke runs, giving a timer, fullscreen, repository error,
 * display-error, adapter or Vungle ad message, or triggering the developer-settings action.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository;
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.vungle.ads.BaseAd;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;

import kotlin.jvm.functions.Function0;

public final class BannerDisplayFunction implements Function0 {
    public final int kind;
    public final Object target;

    public BannerDisplayFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // The caller must pair each kind with a target of the matching type; a mismatch surfaces
        // as ClassCastException inside invoke.
        switch (this.kind) {
            case 0:
                return Timer2.pausedMessage((Timer2) this.target);
            case 1:
                return Fullscreen.showLoading((Fullscreen) this.target);
            case 2:
                return RoomImpressionRepository.adViewingTimeErrorMessage((Exception) this.target);
            case 3:
                // Uses the enum constant's name, so the message shows the code symbolically, for
                // example "adFailedToDisplay: " followed by the constant name.
                return "adFailedToDisplay: " + ((AppLovinAdViewDisplayErrorCode) this.target).name();
            case 4:
                return "Interstitial onInterstitialDisplayed placement " + ((FacebookInterstitialAdapter) this.target).loadParams.placementId;
            case 5:
                return "onUserLeftApplication placementId:" + ((InMobiFullscreenAdapter) this.target).loadParams.placementId;
            case 6:
                BaseAd baseAd = (BaseAd) this.target;
                // Reads the placement and creative ids when invoked, so a null id prints as
                // "null".
                return "Banner.Loaded for: " + baseAd.getPlacementId() + ", creativeId: " + baseAd.getCreativeId();
            // Reached for kind 7 and for any value not matched above.
            default:
                return DeveloperSettingsScreen.performScreenAction((DeveloperSettingsScreen) this.target);
        }
    }
}
