/*
 * Function1 with three branches chosen by a: a PopUpToBuilder goes to NavOptionsBuilder.a, a value
 * goes to q_2.a, or a coroutine context element is narrowed to h0_2.
 */
package androidx.navigation;

import en.h0_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class f0_2 implements Function1 {
    public final /* synthetic */ int a;

    public /* synthetic */ f0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return NavOptionsBuilder.a((PopUpToBuilder) obj);
            case 1:
                return com.moloco.sdk.internal.q_2.a((un.d_2) obj);
            default:
                // Returns the element itself when it is an h0_2 and null otherwise, so a null
                // result means the element is of another type, not that the call failed.
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                if (element instanceof h0_2) {
                    return (h0_2) element;
                }
                return null;
        }
    }
}
