/*
 * Defers one of six two-object calls into a Runnable chosen by kind. Most branches forward the
 * receiver and argument to a static helper. Kind 1 instead runs a captured Runnable and routes any
 * Exception it throws into the future reached through the argument's this$0. The failure is
 * therefore recorded there rather than thrown on the executing thread.
 */
package app.dispatch;

import androidx.core.util.Consumer;

import ca.l$a;

import com.ironsource.cw;
import com.ironsource.iq;
import com.ironsource.qm_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.internal.unity_bridge.internal.a_2;
import com.unity3d.mediation.LevelPlayAdError;
import com.vungle.ads.internal.platform.AndroidPlatform;

import p.haeg.adnetwork.kt;
import p.haeg.adnetwork.lt;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DeferredRunnable(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                kt.a((lt) receiver, argument);
                return;
            case 1: {
                Runnable task = (Runnable) receiver;
                try {
                    // Only Exception is caught, so an Error thrown by the task still propagates
                    // out of run.
                    task.run();
                } catch (Exception e) {
                    // Report the failure to the enclosing future.
                    ((l$a) argument).this$0.setException(e);
                }
                return;
            }
            case 2:
                // The argument must be an iq array.
                cw.j((cw) receiver, (iq[]) argument);
                return;
            case 3: {
                LevelPlayAdError error = (LevelPlayAdError) argument;
                qm_2.i((qm_2) receiver, error);
                return;
            }
            case 4:
                // The argument is cast to String and passed along with the load callback.
                a_2.a((MolocoUnityLoadCallback) receiver, (String) argument);
                return;
            default:
                // Every kind from 5 upward runs this branch.
                AndroidPlatform.b((AndroidPlatform) receiver, (Consumer) argument);
                return;
        }
    }
}
