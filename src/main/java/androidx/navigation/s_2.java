/*
 * Function0 whose selector a chooses among eight branches over the captured object b, evaluated
 * only when invoke is called. Most branches build log strings from b, a few forward b to helpers,
 * and one builds a serialization descriptor. Each branch casts b to its own type, so the stored
 * object must match the selector.
 */
package androidx.navigation;

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;
import com.drabenex.xmediator.mediation.applovin.internal.H;
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;

import tn.r1;
import tn.s1_2;

public final /* synthetic */ class s_2 implements Function0 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ s_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return NavDeepLink.g((NavDeepLink) this.b);
            case 1:
                return com.drabenex.xmediator.core.infrastructure.api.interceptors.g.a((com.drabenex.xmediator.core.infrastructure.api.interceptors.g) this.b);
            case 2:
                // Appends the fixed suffix to whatever b's a() returns, such as "X - Disabling
                // auto retry" when a() gives "X".
                return ((H) this.b).a() + " - Disabling auto retry";
            case 3:
                // Reading the singleton makes sure its class is initialized.
                com.drabenex.xmediator.mediation.applovin.internal.n_2 instance = com.drabenex.xmediator.mediation.applovin.internal.n_2.a;
                // The returned text depends only on b, so "u1" yields "Updating user id to: u1".
                return "Updating user id to: " + ((String) this.b);
            case 4:
                // Takes the unit id from the params' a field.
                return "InterstitialMediationCustomAdapter#load unitId: " + ((MintegralLoadParams) this.b).a;
            case 5:
                return android.support.v4.media.d_2.a(new StringBuilder(), ((PangleInterstitialAdapter) this.b).h, ": onAdDismissed");
            case 6:
                s1_2 serializer = (s1_2) this.b;
                // Builds a descriptor named "kotlin.Unit" through rn.k.c, passing rn.m.d_2.a, an
                // empty SerialDescriptor array and an r1 wrapping the captured serializer.
                return rn.k.c("kotlin.Unit", rn.m.d_2.a, new SerialDescriptor[0], new r1(serializer));
            default:
                // Appends the ad type from the ad info, read when invoke runs.
                return "Empty monitor for unknown ad type: " + ((TalneTixAdInfo) this.b).getAdType();
        }
    }
}
