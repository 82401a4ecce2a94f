/*
 * Function1 that chooses by a between forwarding a View to Navigation.b, passing a waterfall
 * result to I.a, and narrowing a coroutine context element to o1.
 */
package androidx.navigation;

import android.view.View;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.I;

import en.o1;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class j0_2 implements Function1 {
    public final /* synthetic */ int a;

    public /* synthetic */ j0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return Navigation.b((View) obj);
            case 1:
                return I.a((com.drabenex.xmediator.core.domain.waterfall.entities.result.d_2.a_2) obj);
            default:
                // Returns the element typed as o1 when it is one; any other element gives null
                // rather than throwing a cast exception.
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                if (element instanceof o1) {
                    return (o1) element;
                }
                return null;
        }
    }
}
