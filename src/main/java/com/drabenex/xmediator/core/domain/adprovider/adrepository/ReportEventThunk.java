/*
 * Defers building one of nine log texts until invoke runs, casting the single stored value to the
 * type its kind expects. The branches span an unexpected-ad-type notice, batch sending,
 * interceptor types, MaxPreloadedAd keys, several banner and interstitial adapters, and an
 * integration report status.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.logging.InterceptorLogMessages;
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd;
import com.drabenex.xmediator.mediation.google_ads.internal.BiddableBannerAd;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter;
import com.google.android.gms.ads.BaseAdView;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus;

import io.bidmachine.models.AuctionResult;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class ReportEventThunk implements Function0 {
    public final int kind;
    public final Object value;

    public ReportEventThunk(final Object value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 7 are fixed. Every other kind, negative ones included, goes to the
        // integration report status, and a mismatched value throws ClassCastException.
        switch (this.kind) {
            case 0:
                return InterchangeableAdRepoService.ObserverClosedCoroutine.unexpectedAdTypeMessage((CacheableAd) this.value);
            case 1:
                return BatchNotifierServiceDefault.SendEventsCoroutine.sendingMessage((BatchRequest) this.value);
            case 2:
                return InterceptorLogMessages.typeMessage((KClass) this.value);
            case 3:
                // The instance key is the only dynamic part; the prefix and the added-in-use
                // suffix are fixed.
                return android.support.v4.media.d_2.a(new StringBuilder("MaxPreloadedAd: Instance Key: "), (String) this.value, " added in use");
            case 4:
                return ((MaxBannerAd) this.value).describe() + " - disable auto retry";
            case 5:
                final BaseAdView adView = ((BiddableBannerAd) this.value).adView;
                // A banner without an adView passes null to describeLoaded instead of failing
                // here.
                return GoogleAdCallbacksKt.describeLoaded(adView != null ? adView.getResponseInfo() : null);
            case 6:
                final LevelPlayInterstitialAdapter levelPlayInterstitialAdapter = (LevelPlayInterstitialAdapter) this.value;
                // hashCode tells adapter instances apart in the log, and loadParams appears
                // through its toString.
                return "~Interstitial " + levelPlayInterstitialAdapter.hashCode() + " called onLoad with params: " + levelPlayInterstitialAdapter.loadParams;
            case 7:
                // Format and id are read through two separate getAuctionResult calls and joined by
                // '-'. A missing result prints null, so with no result the text is "onAdExpired:
                // null-null".
                final StringBuilder sb = new StringBuilder("onAdExpired: ");
                final AuctionResult auctionResult = ((StackBannerAdapter) this.value).bannerRequest.getAuctionResult();
                sb.append((Object) (auctionResult != null ? auctionResult.getCreativeFormat() : null));
                sb.append('-');
                final AuctionResult auctionResult2 = ((StackBannerAdapter) this.value).bannerRequest.getAuctionResult();
                sb.append((Object) (auctionResult2 != null ? auctionResult2.getId() : null));
                return sb.toString();
            default:
                // Default branch for every kind outside 0 to 7.
                return IntegrationReportActivity.describeStatus((InitializationStatus) this.value);
        }
    }
}
