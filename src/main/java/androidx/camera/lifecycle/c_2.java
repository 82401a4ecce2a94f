/*
 * Adapts a Kotlin Function1 to CameraX's AsyncFunction. Each input is forwarded together with the
 * function to ProcessCameraProvider.a, and the PageType it returns is the chained result.
 */
package androidx.camera.lifecycle;

import androidx.camera.core.impl.utils.futures.AsyncFunction;

import futures.PageType;

import kotlin.jvm.functions.Function1;

public final class c_2 implements AsyncFunction {
    public final Function1 a;

    public c_2(Function1 function1) {
        this.a = function1;
    }

    @Override // androidx.camera.core.impl.utils.futures.AsyncFunction
    public final PageType apply(Object obj) {
        return ProcessCameraProvider.a(obj, this.a);
    }
}
