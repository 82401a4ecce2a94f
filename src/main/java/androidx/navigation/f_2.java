/*
 * Function1 that forwards a PopUpToBuilder to NavController.d when a is 0, and for any other a
 * passes a Long to PreferenceUtils.a and returns that result.
 */
package androidx.navigation;

import androidx.work.impl.utils.PreferenceUtils;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class f_2 implements Function1 {
    public final /* synthetic */ int a;

    public /* synthetic */ f_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return NavController.d((PopUpToBuilder) obj);
            default:
                return PreferenceUtils.a((Long) obj);
        }
    }
}
