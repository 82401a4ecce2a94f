/*
 * Defers building a value, mostly a log line, until invoke() is called, so callers pay for string
 * work only when the value is needed. The selector chosen at construction fixes how source is
 * cast. Passing an object of another type throws ClassCastException when invoke() runs, not when
 * the supplier is built. Cases 0 to 3 and the default hand source to static helpers, while cases 4
 * to 8 build the text here.
 */
package app.dispatch;

import android.support.v4.media.d_2;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.domain.capping.infrastructure.a_2;
import com.drabenex.xmediator.core.domain.segmentation.stats.g;
import com.drabenex.xmediator.core.infrastructure.dto.j0_2;
import com.drabenex.xmediator.mediation.fyber.FyberFullscreenAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;

import kotlin.jvm.functions.Function0;

import p.haeg.w.de_2$b;

/* Supplies a log message or value derived from the source object, chosen by the selector. */
public final class ReportSupplier implements Function0 {
    public final int selector;

    public final Object source;

    public ReportSupplier(Object source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return de_2$b.b((de_2$b) this.source);
            case 1:
                return a_2.c((j0_2) this.source);
            case 2:
                return com.drabenex.xmediator.core.domain.fullscreen.eventdetector.e_2.c((com.drabenex.xmediator.core.domain.fullscreen.eventdetector.e_2) this.source);
            case 3:
                return com.drabenex.xmediator.core.domain.segmentation.session.c_2.a((g) this.source);
            case 4:
                AppLovinAd ad = (AppLovinAd) this.source;
                // Only this case tolerates a null source: it prints "null" for the zone ID instead
                // of throwing.
                return "Rewarded videoPlaybackBegan zoneId: " + (ad != null ? ad.getZoneId() : null);
            case 5:
                // Reads the field f.a when invoked, so the message reflects the adapter's state at
                // that moment.
                return "call isReady: spotId -> " + ((FyberFullscreenAdapter) this.source).f.a;
            case 6:
                return "onInterstitialAdShown: " + ((InterstitialAd) this.source).getAdInfo();
            case 7:
                return "onVideoComplete " + ((MBridgeIds) this.source);
            case 8:
                return d_2.a(new StringBuilder(), ((PangleRewardedC2SRender) this.source).g, ": onAdClicked");
            default:
                // Every selector above 8, and any negative one, lands here and expects a
                // Throwable.
                return TopActivitiesLifecycleCallbacks.a((Throwable) this.source);
        }
    }
}
