/*
 * Defers four log messages until invoke: a cache exists check, a fullscreen show call, a waterfall
 * action status, and a Facebook banner error. Kind selects the message, and the two captured
 * objects are cast to what that message needs, with first holding the ad, fullscreen, runner or
 * adapter and second the detail.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAction;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActionRunner;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;
import com.drabenex.xmediator.mediation.facebook.FacebookBannerAdapter;
import com.facebook.ads.AdError;

import kotlin.jvm.functions.Function0;

public final class BannerErrorSupplier implements Function0 {
    // Selects which message this supplier builds
    public final int kind;
    public final Object first;
    public final Object second;

    public BannerErrorSupplier(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AdCacheRepository.formatExistsMessage((AdCacheRepository) this.second, (CacheableAd) this.first);
            case 1:
                return Fullscreen.calledShowLogMessage((Fullscreen) this.first, (String) this.second);
            case 2:
                return WaterfallActionRunner.actionStatusMessage((WaterfallActionRunner) this.first, (WaterfallAction) this.second);
            default:
                // Any kind from 3 up, or negative, expects the adapter in first and the Facebook
                // AdError in second.
                FacebookBannerAdapter facebookBannerAdapter = (FacebookBannerAdapter) this.first;
                String str = facebookBannerAdapter.params.placementId;
                AdError adError = (AdError) this.second;
                int errorCode = adError.getErrorCode();
                String errorMessage = adError.getErrorMessage();
                // For example placement P1, code 1001 and message "No fill" produce "Banner
                // onError placement P1 with 1001/No fill".
                StringBuilder sb = new StringBuilder("Banner onError placement ");
                sb.append(str);
                sb.append(" with ");
                sb.append(errorCode);
                sb.append("/");
                sb.append(errorMessage);
                return sb.toString();
        }
    }
}
