/*
 * Builds log messages lazily from one stored argument and a variant number. invoke casts the
 * argument to the type that variant expects and turns it into text, either through a domain helper
 * or by joining a fixed prefix with a field of an ad network object. Because the work sits inside
 * a Function0, the string is built only when a caller invokes it.
 */
package com.drabenex.xmediator.core.api;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper;
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.EventDetector;
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration;
import com.drabenex.xmediator.core.infrastructure.dto.CappingRuleDto;
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender;
import com.google.android.gms.ads.LoadAdError;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2$a;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus;
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity;

import kotlin.jvm.functions.Function0;

public final class ValueDispatchSupplierB implements Function0 {
    public final int variant;
    /**
     * Typed as Object because each variant needs a different type; the caller must pass the type
     * that matches the variant, or the cast in invoke throws ClassCastException.
     */
    public final Object argument;

    public ValueDispatchSupplierB(Object argument, int variant) {
        this.variant = variant;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 8 have their own cases; any other value, for example 9 or -1, reaches the
        // final return and treats the argument as a NetworkStatus.MissingAdapter.
        switch (this.variant) {
            case 0: {
                return Native.renderConfigurationMessage((NativeRenderConfiguration) this.argument);
            }
            case 1: {
                return CappingMapper.ruleMessage((CappingRuleDto) this.argument);
            }
            case 2: {
                return EventDetector.stateMessage((EventDetector) this.argument);
            }
            case 3: {
                // String concatenation writes a null zone id as the text null rather than failing.
                return "Rewarded adHidden zoneId: " + ((AppLovinAd) this.argument).getZoneId();
            }
            case 4: {
                return "#onAdFailedToLoad. Error: " + ((LoadAdError) this.argument).getMessage();
            }
            case 5: {
                return "onBannerAdLoaded: " + ((BannerAdView) this.argument).getAdInfo();
            }
            case 6: {
                return "InterstitialBidderCustomAdapter#load unitId: " + ((MintegralLoadParams) this.argument).unitId;
            }
            case 7: {
                // The tag and suffix go through the same helper that
                // StringBuilderHelper.appendPair wraps, starting from an empty builder.
                return android.support.v4.media.d_2.a(new StringBuilder(), ((PangleInterstitialC2SRender) this.argument).tag,
                        ": onAdClicked");
            }
            case 8: {
                return c_2$a.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2) this.argument);
            }

        }
        return IntegrationReportActivity.missingAdapterMessage((NetworkStatus.MissingAdapter) this.argument);
    }
}
