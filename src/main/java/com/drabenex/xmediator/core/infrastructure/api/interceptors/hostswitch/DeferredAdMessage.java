/*
 * Holds one value and a kind code and builds a log string from them only on invoke. The value may
 * be a Retrofit ping response formatted by HostPinger, a removed preloaded-ad key, a banner's
 * stop-autorefresh note, an AdError show failure, a blocked banner's ad unit id, or a BMError
 * request failure.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.google.android.gms.ads.AdError;

import io.bidmachine.utils.BMError;

import kotlin.jvm.functions.Function0;

import retrofit2.Response;

// Lazily built value; kind selects which source type is used.
public final class DeferredAdMessage implements Function0 {
    /**
     * Codes 0 to 4 pick a named branch. 5 and any other value fall to the last branch, which casts
     * source to BMError.
     */
    public final int kind;
    public final Object source;

    public DeferredAdMessage(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HostPinger.pingResponseMessage(
                        (Response) this.source
                );
            case 1:
                String instanceKey = (String) this.source;
                return "MaxPreloadedAd: Instance Key: " + instanceKey + " removed";
            case 2:
                MaxBannerAd maxBannerAd = (MaxBannerAd) this.source;
                return maxBannerAd.describe() + " - stop autorefresh";
            case 3:
                AdError adError = (AdError) this.source;
                return GoogleAdCallbacksKt.formatShowError(adError);
            case 4:
                TalneTixAdInfo talneTixAdInfo = (TalneTixAdInfo) this.source;
                return "~Banner onAdBlocked for adUnitId: " + talneTixAdInfo.getAdUnitId();
            default:
                BMError bMError = (BMError) this.source;
                // Code and message are joined with a dash, so code 3 with message "timeout" yields
                // "onRequestFailed: 3-timeout".
                return "onRequestFailed: " + bMError.getCode() + "-" + bMError.getMessage();
        }
    }
}
