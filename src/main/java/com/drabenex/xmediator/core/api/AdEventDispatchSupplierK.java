/*
 * Defers building values from one stored argument chosen by variant: native state, resolution of
 * the next waterfall phase, capping metric type, the raw JSON of an AppLovin ad info,
 * InneractiveAdSpot and Mintegral callback text, a fixed banner destroy text, a Moloco renderer
 * value, and activity lifecycle text. The argument is copied to a local before the switch and cast
 * inside each case.
 */
package com.drabenex.xmediator.core.api;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader;
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.PhaseResult;
import com.drabenex.xmediator.core.infrastructure.dto.MetricType;
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinWebViewDetector;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.D;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;

import kotlin.jvm.functions.Function0;

public final class AdEventDispatchSupplierK implements Function0 {
    public final int variant;
    public final Object argument;

    public AdEventDispatchSupplierK(Object argument, int variant) {
        this.variant = variant;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        Object argument = this.argument;
        // Anything outside 0 to 7 is cast to Activity and handed to
        // TopActivitiesLifecycleCallbacks.
        switch (this.variant) {
            case 0: {
                return Native.stateMessage((Native) argument);
            }
            case 1: {
                return WaterfallLoader.resolveNextPhaseMessage((PhaseResult) argument);
            }
            case 2: {
                return CappingMapper.metricTypeMessage((MetricType) argument);
            }
            case 3: {
                Application.ActivityLifecycleCallbacks callbacks = AppLovinWebViewDetector.lifecycleCallbacks;
                // Returns the json field as it is, not a formatted message, so callers get
                // whatever that field holds, including null.
                return ((AppLovinWebViewDetector.MaxAdInfo) argument).json;
            }
            case 4: {
                return "onAdDismissed: id ->  " + ((InneractiveAdSpot) argument).getRequestedSpotId();
            }
            case 5: {
                // Concatenation calls toString on the load params, or writes null if the argument
                // is null.
                return "RewardedBidderCustomAdapter#load: " + (MintegralLoadParams) argument;
            }
            case 6: {
                // The only branch whose result does not depend on the argument.
                return "Banner: onDestroy";
            }
            case 7: {
                return D.c((D) argument);
            }

        }
        return TopActivitiesLifecycleCallbacks.activityMessage((Activity) argument);
    }
}
