/*
 * Produces error and diagnostic log strings on demand from two captured arguments, with the body
 * chosen by an integer id when invoke() runs. Ids 0 to 2 and the default delegate to static
 * formatters. Ids 3 and 4 assemble the text inline from the adapter and error they receive, and
 * because both fields are untyped, each id fixes the concrete types the caller must supply.
 */
package com.drabenex.xmediator.core.domain;

import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultMapper;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter;
import com.facebook.ads.AdError;
import com.weldedor.android.xmediator.core.api.AppOpenAds;

import kotlin.jvm.functions.Function0;

public final class LazyErrorMessageSupplier implements Function0 {
    // Selects which supplier body invoke() runs.
    public final int classId;
    public final Object first;
    public final Object second;

    public LazyErrorMessageSupplier(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return SemaphoreLogKt.joinWithPrefixCopy((String) this.first, (Function0) this.second);
            case 1:
                return Fullscreen.missingShowLogMessage((Fullscreen) this.first, (LoadResultSource) this.second);
            case 2:
                return LoadResultMapper.describeLoadReplacement((WaterfallInstanceResult.Success) this.first, (AdapterLoadInfo) this.second);
            case 3:
                FacebookRewardedAdapter facebookRewardedAdapter = (FacebookRewardedAdapter) this.first;
                AdError adError = (AdError) this.second;
                // With placement id P, error code 7 and message "m", this yields "Rewarded onError
                // placement P with 7/m". Both captured objects are dereferenced, so neither may be
                // null.
                return "Rewarded onError placement " + facebookRewardedAdapter.params.placementId + " with " + adError.getErrorCode() + "/" + adError.getErrorMessage();
            case 4:
                GoogleAdsNativeAdapter googleAdsNativeAdapter = (GoogleAdsNativeAdapter) this.first;
                Exception exc = (Exception) this.second;
                // An IllegalStateException with message "x" becomes "Render view failed:
                // Exception: IllegalStateException | message x" before formatLog receives it. A
                // null message prints as "null" through string concatenation.
                return googleAdsNativeAdapter.formatLog("Render view failed: Exception: " + exc.getClass().getSimpleName() + " | message " + exc.getMessage());
            default:
                return AppOpenAds.showAdSpaceLogMessage((String) this.first, (String) this.second);
        }
    }
}
