/*
 * Defers one of two static calls. The target and two arguments are captured at construction and
 * passed on unchanged when run() executes. Opcode 0 picks one callee. Every other value picks the
 * second, which expects a LevelPlayAdError and a LevelPlayAdInfo. Casts are checked only inside
 * run().
 */
package app.dispatch;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.ironsource.hm_2;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import p.haeg.adnetwork.m;

/* Runs one of several deferred callbacks, chosen by the opcode. */
public final class CallbackRunnable implements Runnable {
    public final int opcode;

    public final Object target;

    public final Object firstArg;

    public final Object secondArg;

    public CallbackRunnable(Object target, Object firstArg, int opcode, Object secondArg) {
        this.opcode = opcode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                m.c((m) this.target, (AHListener) this.firstArg, (AdAnalyzedInfo) this.secondArg);
                return;
            default:
                hm_2.r((hm_2) this.target, (LevelPlayAdError) this.firstArg, (LevelPlayAdInfo) this.secondArg);
                return;
        }
    }
}
