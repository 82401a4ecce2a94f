/*
 * Adapts one of two methods to Function1, chosen by the selector at construction. Selector 0
 * treats the argument as an AdBlockReason array for dj_2.a.
 */
package app.dispatch;

import com.mibefen.sdk.engine.AdBlockReason;

import kotlin.jvm.functions.Function1;

import p.haeg.adnetwork.dj_2;

/* Applies one of two functions of the target to the argument, chosen by the selector. */
public final class ArrayFunction implements Function1 {
    public final int selector;

    public final Object target;

    public ArrayFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return ((dj_2) this.target).a((AdBlockReason[]) obj);
            default:
                // Unboxing the argument as a Long throws NullPointerException on null, and
                // ClassCastException if it is any other type.
                return com.drabenex.xmediator.core.domain.segmentation.session.c_2.a((com.drabenex.xmediator.core.domain.segmentation.session.c_2) this.target, ((Long) obj).longValue());
        }
    }
}
