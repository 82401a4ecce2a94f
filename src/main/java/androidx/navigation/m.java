/*
 * Function1 that, depending on a, either builds from CreationExtras through
 * NavControllerViewModelKt.a or passes a MediationResult to XMediatorSdk.a; any nonzero a takes
 * the second path.
 */
package androidx.navigation;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.drabenex.xmediator.core.api.XMediatorSdk;
import com.drabenex.xmediator.core.api.entities.MediationResult;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class m implements Function1 {
    public final /* synthetic */ int a;

    public /* synthetic */ m(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return NavControllerViewModelKt.a((CreationExtras) obj);
            default:
                return XMediatorSdk.a((MediationResult) obj);
        }
    }
}
