/*
 * Produces a diagnostic message on demand from one stored object, with the integer kind choosing
 * which cast and format apply. Callers must pair each kind with an argument of the matching type,
 * because invoke casts without checking and a mismatch surfaces as a ClassCastException only when
 * the message is built.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus;
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity;

import kotlin.jvm.functions.Function0;

public final class EventMessageSupplier implements Function0 {
    public final int kind;
    public final Object argument;

    public EventMessageSupplier(Object obj, int i) {
        this.kind = i;
        this.argument = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PurchasesRepository.withoutUsdAmountErrorMessage((Exception) this.argument);
            case 1:
                StringBuilder sb = new StringBuilder("Rewarded adClicked zoneId: ");
                AppLovinAd appLovinAd = (AppLovinAd) this.argument;
                // Kind 1 is the one branch that tolerates a null argument: a null ad gives
                // "Rewarded adClicked zoneId: null".
                return sb.append(appLovinAd != null ? appLovinAd.getZoneId() : null).toString();
            case 2:
                return "onAdClicked: id ->  " + ((InneractiveAdSpot) this.argument).getRequestedSpotId();
            case 3:
                // Kind 3 expects an Either already in its Error state holding an AdapterLoadError;
                // a success value fails the Either.Error cast.
                return "Failed to resolve ad request: " + ((AdapterLoadError) ((Either.Error) ((Either) this.argument)).getError()).getMessage();
            case 4:
                return "onBannerAdShown: " + ((BannerAdView) this.argument).getAdInfo();
            case 5:
                return android.support.v4.media.d_2.a(new StringBuilder(), ((PangleInterstitialC2SRender) this.argument).adType, ": onDestroy");
            case 6:
                com.moloco.sdk.internal.ilrd.a_2 ilrdData = (com.moloco.sdk.internal.ilrd.a_2) this.argument;
                return com.moloco.sdk.internal.ilrd.a_2.b(ilrdData);
            default:
                // Every kind from 7 upward, and any negative kind, lands here and expects a
                // NetworkStatus.Successful.
                return IntegrationReportActivity.successfulStatusReport((NetworkStatus.Successful) this.argument);
        }
    }
}
