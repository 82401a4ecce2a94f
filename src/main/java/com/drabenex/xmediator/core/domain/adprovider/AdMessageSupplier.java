/*
 * Formats one of five log messages when invoke() runs, casting the two objects captured at
 * construction according to the id. Ids 0 and 1 delegate to static helpers. The remaining branches
 * build their own text from AppLovin, Inneractive and ad-string values.
 */
package com.drabenex.xmediator.core.domain.adprovider;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.FullscreenEventTimeoutDetector;
import com.drabenex.xmediator.mediation.google_ads.internal.AdStringService;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.text.y_2;

public final class AdMessageSupplier implements Function0 {
    // Selects which supplier body invoke() runs.
    public final int classId;
    public final Object first;
    public final Object second;

    public AdMessageSupplier(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return RequestMessage.message((InterstitialAdProvider) this.first, (String) this.second);
            case 1:
                return FullscreenEventTimeoutDetector.getRegisterFailedMessage((FullscreenEventTimeoutDetector) this.first, (Exception) this.second);
            case 2:
                return "Rewarded userRewardVerified zoneId: " + ((AppLovinAd) this.first).getZoneId() + " response: " + ((Map) this.second);
            case 3:
                InneractiveAdSpot inneractiveAdSpot = (InneractiveAdSpot) this.first;
                InneractiveErrorCode inneractiveErrorCode = (InneractiveErrorCode) this.second;
                // Reports the requested spot id, the error code's enum name and the name of its
                // metricable value, with "/" between the last two. Both arguments are
                // dereferenced, so neither may be null.
                return "onInneractiveFailedAdRequest: requestId ->  " + inneractiveAdSpot.getRequestedSpotId() + " | error ->  " + inneractiveErrorCode.name() + "/" + inneractiveErrorCode.getMetricable().name();
            default:
                AdStringService adStringService = (AdStringService) this.first;
                // Any id outside 0 to 3 ends up here, so first must be an AdStringService and
                // second the String that is passed with 100 to y_2.H and appended after the tag.
                return adStringService.tag + " success retrieving adString " + y_2.H(100, (String) this.second);
        }
    }
}
