/*
 * Adapts a captured receiver into a one-argument Function1, where kind picks which receiver method
 * handles the argument after it is cast or unboxed to the type that method takes.
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;
import kotlin.text.h_2$b;

public final class ValueFunction1 implements Function1 {
    public final int kind;
    public final Object receiver;

    public ValueFunction1(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0: {
                // Unboxing a null Boolean throws a NullPointerException before the receiver is
                // reached, and the default branch's Integer behaves the same way.
                boolean flag = (Boolean) argument;
                return ((p.haeg.w.n1_2) receiver).a(flag);
            }
            case 1: {
                // The Long stays boxed, so a null value reaches the receiver's method without
                // failing here.
                Long value = (Long) argument;
                return ((p.haeg.w.t1_2) receiver).a(value);
            }
            case 2:
                return ((com.moloco.sdk.acm.db.e_2) receiver).e((lm.c_2) argument);
            default: {
                int code = (Integer) argument;
                return ((h_2$b) receiver).c(code);
            }
        }
    }
}
