/*
 * Defers building a value from source until invoke(), mostly a log message, so the string work
 * happens only when needed. The selector fixed at construction chooses the case and the cast
 * applied to source, so callers must pair each selector with the matching type. A mismatch throws
 * ClassCastException only when invoke() runs. Cases 0, 1, 3 and the default delegate to other
 * code, while 2, 4 and 5 build the text here.
 */
package app.dispatch;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.j;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.d_2;
import com.drabenex.xmediator.mediation.applovin.internal.W;
import com.drabenex.xmediator.mediation.google_ads.internal.U;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.vungle.ads.BaseAd;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault;

import kotlin.jvm.functions.Function0;

import p.haeg.adnetwork.aw;

/* Supplies a log message or value derived from the source object, chosen by the selector. */
public final class ConfigSupplier implements Function0 {
    public final int selector;

    public final Object source;

    public ConfigSupplier(Object source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object source = this.source;
        switch (this.selector) {
            case 0:
                return aw.e((Activity) source);
            case 1:
                return j.b((d_2.a_2) source);
            case 2:
                W preloadedAdStore = com.drabenex.xmediator.mediation.applovin.internal.c_2.i;
                StringBuilder builder = new StringBuilder("ShowFailed zoneId: ");
                // The zone ID comes from field g.a of source, framed by a fixed prefix and suffix.
                return android.support.v4.media.d_2.a(builder, ((com.drabenex.xmediator.mediation.applovin.internal.c_2) source).g.a, " NO_LONGER_AVAILABLE");
            case 3:
                return ((U) source).a("Render");
            case 4:
                return "onAdFetchSuccessful placementId:" + ((InMobiFullscreenAdapter) source).g.a;
            case 5:
                BaseAd baseAd = (BaseAd) source;
                // Both IDs are read at invoke time, so the message shows the ad's placement and
                // creative as they are then.
                return "Interstitial.Loaded for: " + baseAd.getPlacementId() + ", creativeId: " + baseAd.getCreativeId();
            default:
                // Every selector other than 0 to 5 lands here and expects a Throwable.
                return PackageManagerServiceDefault.a((Throwable) source);
        }
    }
}
