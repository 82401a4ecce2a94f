/*
 * Stateless Function1 that forwards a View to Navigation.a and returns the result unchanged.
 */
package androidx.navigation;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class i0_2 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return Navigation.a((View) obj);
    }
}
