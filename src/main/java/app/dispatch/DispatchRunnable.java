/*
 * Packs a target and two arguments with an opcode so that a later run() makes exactly one static
 * call. Opcodes 0 to 2 each pick a specific callee. Every other value, negatives included, falls
 * to the default case, which casts firstArg to String and secondArg to List. Each case casts the
 * stored Objects only inside run(), so a wrong type throws ClassCastException when the Runnable
 * executes, not when it is built.
 */
package app.dispatch;

import com.adapty.ui.internal.cache.SingleMediaHandler;
import com.ironsource.adapters.applovin.AppLovinAdapter;
import com.ironsource.mediationsdk.AbstractAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.functions.Function1;

import p.haeg.adnetwork.nw;

/* Runs one of several deferred calls, chosen by the opcode. */
public final class DispatchRunnable implements Runnable {
    public final int opcode;

    public final Object target;

    public final Object firstArg;

    public final Object secondArg;

    /**
     * The opcode is the third parameter, after the target and the first argument, so callers must
     * keep that order.
     */
    public DispatchRunnable(Object target, Object firstArg, int opcode, Object secondArg) {
        this.opcode = opcode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                // Unlike the other cases, this one passes the target last, after the weak
                // reference and the a5_2 argument.
                nw.f((WeakReference) this.firstArg, (p.haeg.w.a5_2) this.secondArg, (nw) this.target);
                return;
            case 1:
                SingleMediaHandler.a((SingleMediaHandler) this.target, (Function1) this.firstArg, (Function1) this.secondArg);
                return;
            case 2:
                AppLovinAdapter.a((AppLovinAdapter) this.target, (String) this.firstArg, (String) this.secondArg);
                return;
            default:
                String str = (String) this.firstArg;
                List list = (List) this.secondArg;
                com.ironsource.mediationsdk.c_2.c((AbstractAdapter) this.target, str, list);
                return;
        }
    }
}
