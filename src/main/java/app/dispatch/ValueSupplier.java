/*
 * Lazily builds a value from the source object, usually a log message, so the work runs only when
 * invoke() is called. The selector fixed at construction decides how source is cast, so the caller
 * must pass an object of the matching type. A mismatch throws ClassCastException inside invoke().
 * Selectors 0 to 3 and the default delegate to static helpers, while 4 to 6 build strings here.
 */
package app.dispatch;

import android.app.Activity;

import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.domain.banner.g$d;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.j$a;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter;
import com.unity3d.mediation.LevelPlayAdError;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import kotlin.jvm.functions.Function0;

import p.haeg.adnetwork.jw;

/* Supplies a value derived from the source object, chosen by the selector. */
public final class ValueSupplier implements Function0 {
    public final int selector;

    public final Object source;

    public ValueSupplier(Object source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return jw.d((Activity) this.source);
            case 1:
                return g$d.a((Throwable) this.source);
            case 2:
                return com.drabenex.xmediator.core.domain.tracking.adopportunity.i.b((com.drabenex.xmediator.core.domain.tracking.adopportunity.i) this.source);
            case 3:
                return j$a.b((xn.y_2) this.source);
            case 4:
                return ((com.drabenex.xmediator.mediation.applovin.internal.v_2) this.source).a() + " onAdDisplayed";
            case 5:
                // String concatenation calls toString() on the error, and prints "null" when
                // source is null.
                return "~Banner onAdLoadFailed: " + ((LevelPlayAdError) this.source);
            case 6:
                StackBannerBidderAdapter stackBannerBidderAdapter = (StackBannerBidderAdapter) this.source;
                // Reads the bid ID and bid type from the adapter's b field at invoke time, so the
                // message shows their values then, not their values at construction.
                return "onRequestExpired: Banner " + stackBannerBidderAdapter.b.getBidID() + "-" + stackBannerBidderAdapter.b.getBidType();
            default:
                // Every selector above 6, and any negative one, lands here and expects an
                // InitSettings.
                return XMediatorAds.a((InitSettings) this.source);
        }
    }
}
