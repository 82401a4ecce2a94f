/*
 * Deferred log text for mediation events, built from a kind, a payload and an extra value only
 * when invoke runs.
 */
package com.drabenex.xmediator.core.domain.mediation;

import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd;
import com.drabenex.xmediator.mediation.applovin.internal.CreativeType;
import com.drabenex.xmediator.mediation.applovin.internal.InstanceRegistry;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd;

import hn.n1_2;

import kotlin.jvm.functions.Function0;

// Builds one of several log messages; kind selects the message built from payload and extra.
public final class MediationLogSupplier implements Function0 {
    public final int kind;

    public final Object payload;

    public final Object extra;

    /**
     * Unlike the settings suppliers, kind comes first here.
     */
    public MediationLogSupplier(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        Object extra = this.extra;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                return MediationNames.describe((MediationAdapterConfiguration) payload, (MediationNames) extra);
            case 1: {
                InstanceRegistry<AppLovinRewardedAd> registry = AppLovinRewardedAd.registry;
                // The message is the payload string, then " - Detected: ", then the CreativeType
                // text; a null extra prints as "null".
                return (String) payload + " - Detected: " + (CreativeType) extra;
            }
            case 2:
                // Kind 2 expects a MaxBannerAd payload and a MaxError extra; describeError formats
                // the error after the banner's own description.
                return ((MaxBannerAd) payload).describe() + " onAdDisplayFailed with error: " + MaxAdUtilsKt.describeError((MaxError) extra);
            // Kinds 3 and up, and negative kinds, pass payload and extra to webview b_2.d, with
            // the extra cast to Function0.
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b_2.d((n1_2) payload,
                        (Function0) extra);
        }
    }
}
