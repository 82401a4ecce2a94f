/*
 * Packs a dozen unrelated deferred computations into one Function0. The constructor fixes a case
 * index and one target object, and invoke() switches on that index. It casts the target to the
 * type that case expects and returns a value built from it, most often a log message string. Both
 * fields are final, so every invoke() on one instance takes the same branch. A target that does
 * not match its index is only caught when invoke() runs, as a ClassCastException.
 */
package androidx.navigation.serialization;

import androidx.work.impl.utils.PreferenceUtils;

import com.drabenex.xmediator.core.domain.banner.t_2;
import com.drabenex.xmediator.core.domain.fullscreen.b_2;
import com.drabenex.xmediator.core.domain.initialization.entities.i;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.B;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.d_2$a;
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.e_2;
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.vungle.ads.VungleError;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;

public final class a_2 implements Function0 {

    /**
     * Selects the branch of invoke(). Values 0 to 11 have their own cases, and every other value,
     * negative ones included, reaches the default.
     */
    public final int a_5;

    /**
     * The single captured input, stored as Object so one field can serve every case; each case
     * casts it back to what it needs.
     */
    public final Object b;

    /**
     * Takes the target first and the index second, the reverse of the field order.
     */
    public a_2(Object target, int caseIndex) {
        this.a_5 = caseIndex;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a_5) {
            case 0:
                // Nothing is computed at construction; the serializer is only handed to
                // RouteSerializerKt when invoke() is called.
                return RouteSerializerKt.e((KSerializer) this.b);
            case 1:
                // Boxed into a Long because invoke() must return an Object.
                return Long.valueOf(((PreferenceUtils) this.b).getLastCancelAllTimeMillis());
            case 2:
                return t_2.c((t_2) this.b);
            case 3:
                return b_2.a((b_2) this.b);
            case 4:
                return B.g((Exception) this.b);
            case 5:
                return d_2$a.a((i) this.b);
            case 6:
                return e_2.a((com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.a_2) this.b);
            case 7:
                // The placement is read from the adapter when the message is built, so it reflects
                // the adapter's state at invoke() time, not at construction.
                return "Interstitial onLoggingImpression placement " + ((FacebookInterstitialAdapter) this.b).g.a;
            case 8:
                return "onFailedToShow placementId:" + ((InMobiFullscreenAdapter) this.b).g.a;
            case 9:
                // A null target passes the String cast and is printed as "null".
                return "Rewarded - Loading adunit " + (String) this.b;
            case 10:
                VungleError vungleError = (VungleError) this.b;
                // Code and message are joined with " - ", so code 7 with message "timeout" gives
                // "Banner.LoadOnError: Code 7 - timeout".
                return "Banner.LoadOnError: Code " + vungleError.getCode() + " - " + vungleError.getErrorMessage();
            case 11:
                return DeveloperSettingsScreen.c((DeveloperSettingsScreen) this.b);
            default:
                // Any index outside 0 to 11, for example 12, lands here, and the target must then
                // be a Throwable. The builder already holds the "error: " prefix when it is passed
                // to the helper.
                StringBuilder builder = new StringBuilder("error: ");
                return androidx.compose.foundation.interaction.a_2.b((Throwable) this.b, builder);
        }
    }
}
