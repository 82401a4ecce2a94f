package app.dispatch;

import p.haeg.adnetwork.bn_2;
import p.haeg.adnetwork.lt;

/**
 * Forwards every value given to a(Object) unchanged to bn_2.a and holds no state of its own.
 */
public final class ValueCallbackAdapter implements lt {
    @Override
    public final void a(Object value) {
        bn_2.a(value);
    }
}
