/*
 * Stateless Function1 that passes a Context to NavController.a and returns whatever that produces.
 */
package androidx.navigation;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class h_2 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return NavController.a((Context) obj);
    }
}
