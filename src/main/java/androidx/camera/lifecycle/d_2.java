/*
 * Adapts a Kotlin Function1 to the androidx Function interface by passing each input, plus the
 * stored function, to ProcessCameraProvider.Companion.a.
 */
package androidx.camera.lifecycle;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

public final class d_2 implements Function {
    public final Function1 a;

    public d_2(Function1 function1) {
        this.a = function1;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        return ((ProcessCameraProvider.Companion) null).a(obj, this.a);
    }
}
