/*
 * Wraps a receiver and one argument into a no-argument Function0 whose result is computed only
 * when invoke is called. The kind field picks one of eight branches, and each branch casts both
 * captured objects to the types it expects. Branches 0 to 4 forward to a static helper and return
 * its result unchanged. Branches 5 and 6 build log text from an ad or an error, and the default
 * branch formats a message and hands it to the receiver. All fields are final, so an instance
 * always runs the same branch.
 */
package app.dispatch;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.g;
import com.drabenex.xmediator.core.domain.banner.w_2;
import com.drabenex.xmediator.core.domain.fullscreen.b_2;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.j;
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.U;
import com.facebook.ads.AdError;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;

import p.haeg.w.mi_2$a;

// Shared lambda body; kind selects which call is made.
public final class ActionFunction0 implements Function0 {
    /**
     * Any value outside 0 to 6 falls to the default branch, so a mismatched kind shows up as a
     * ClassCastException inside invoke, not at construction.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ActionFunction0(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return mi_2$a.e((mi_2$a) receiver, (MaxAd) argument);
            case 1:
                return Banner.a((Banner) receiver, (View) argument);
            case 2:
                return g.b((g) receiver, (Function0) argument);
            case 3:
                return b_2.a((b_2) receiver, (w_2) argument);
            case 4:
                return j.b((j) receiver, (com.drabenex.xmediator.core.domain.initialization.entities.i) argument);
            case 5: {
                // Null check on the captured adapter.
                ((com.drabenex.xmediator.mediation.applovin.internal.b_2) receiver).getClass();
                AppLovinAd ad = (AppLovinAd) argument;
                // The zone id is read when invoke runs, not when the function was built; a zone id
                // "abc" gives "Banner adReceived zoneId: abc".
                return "Banner adReceived zoneId: " + ad.getZoneId();
            }
            case 6: {
                FacebookInterstitialAdapter interstitialAdapter = (FacebookInterstitialAdapter) receiver;
                String placementName = interstitialAdapter.g.a;
                AdError error = (AdError) argument;
                // Code and message are joined with a slash, so code 1001 with message "No fill"
                // ends the text with "with 1001/No fill".
                return "Interstitial onError placement " + placementName + " with " + error.getErrorCode() + "/" + error.getErrorMessage();
            }
            default:
                // Concatenation uses the set's toString, which lists elements in insertion order,
                // for example "[a, b]".
                String logMessage = "Missing required components: " + ((LinkedHashSet) argument);
                return ((U) receiver).a(logMessage);
        }
    }
}
