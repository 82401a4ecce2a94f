/*
 * Stateless Function1 that passes a PopUpToBuilder straight to NavOptionsBuilder.c and returns its
 * result.
 */
package androidx.navigation;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class d0 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return NavOptionsBuilder.c((PopUpToBuilder) obj);
    }
}
