package app.dispatch;

import p.haeg.adnetwork.bn_2;
import p.haeg.adnetwork.lt;

/**
 * Passes each value from a(Object) to bn_2.b unchanged and holds no state of its own.
 */
public final class CallbackAdapter2 implements lt {
    @Override
    public final void a(Object value) {
        bn_2.b(value);
    }
}
