/*
 * Supplies the log text for a failed Inneractive ad request. It keeps the ad spot and error code
 * captured when it was created, and builds the string only when invoke() runs.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import kotlin.jvm.functions.Function0;

public final class FyberAdRequestFailedLog implements Function0 {
    public final InneractiveAdSpot spot;
    public final InneractiveErrorCode errorCode;

    public FyberAdRequestFailedLog(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
        this.spot = inneractiveAdSpot;
        this.errorCode = inneractiveErrorCode;
    }

    @Override
    public final Object invoke() {
        String requestedSpotId = this.spot.getRequestedSpotId();
        InneractiveErrorCode inneractiveErrorCode = this.errorCode;
        // The error part joins the enum constant's name and its metricable's name with '/', so
        // both codes appear side by side after the requested spot id.
        return "onInneractiveFailedAdRequest: requestId ->  " + requestedSpotId + " | error ->  " + inneractiveErrorCode.name() + "/"
                + inneractiveErrorCode.getMetricable().name();
    }
}
