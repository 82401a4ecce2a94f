/*
 * Holds one source object and a kind code and builds a log string from them only when invoke runs.
 * The kind decides how source is cast and formatted: a repository message for a String, or zone,
 * spot or error text for the ad objects.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache;

import com.applovin.sdk.AppLovinAd;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.vungle.ads.VungleError;

import kotlin.jvm.functions.Function0;

// Lazily built value; kind selects which source type is used.
public final class CacheLogMessage implements Function0 {
    /**
     * Picks the branch in invoke. Codes 0 to 3 each name a source type, and any other value falls
     * to the default branch.
     */
    public final int kind;
    public final Object source;

    public CacheLogMessage(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return WaterfallCacheRepository.logMessage(
                        (String) this.source
                );
            case 1: {
                AppLovinAd appLovinAd = (AppLovinAd) this.source;
                return "Rewarded adReceived zoneId: " + appLovinAd.getZoneId();
            }
            case 2: {
                InneractiveAdSpot inneractiveAdSpot = (InneractiveAdSpot) this.source;
                return "onAdExpanded: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            }
            case 3: {
                VungleError vungleError = (VungleError) this.source;
                return "initVungle: " + vungleError.getLocalizedMessage() + " - " + vungleError.getMessage() + ")";
            }
            // Kind 4 or any unknown code lands here, so source must then be an a_2 or the cast
            // throws ClassCastException.
            default:
                com.moloco.sdk.internal.ilrd.a_2 ilrd = (com.moloco.sdk.internal.ilrd.a_2) this.source;
                return com.moloco.sdk.internal.ilrd.a_2.a(ilrd);
        }
    }
}
