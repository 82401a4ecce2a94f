/*
 * Wraps one untyped object plus a variant number and acts as an analytics event, an activity
 * result callback or an executable task. Each method casts the stored object to the type it needs
 * and forwards to a static helper, so only the method matching what was stored may be called.
 */
package androidx.media3.exoplayer.analytics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.media3.common.util.ListenerSet;

import com.facebook.login.LoginFragment;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.util.Executable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class b_2 implements ListenerSet.Event, ActivityResultCallback, io.bidmachine.media3.common.util.ListenerSet.Event, Executable {
    public final int a;
    public final Object b;

    /**
     * Takes the object first and the variant second, the reverse of the field order.
     */
    public b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // io.bidmachine.util.Executable
    public void execute(Object obj) {
        io.bidmachine.rendering.internal.controller.b_2.p((io.bidmachine.rendering.internal.controller.b_2) this.b, (Function0) obj);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Variant 0 reports through DefaultAnalyticsCollector.R; any other value passes a
        // SimpleBasePlayer state to its player listener.
        switch (this.a) {
            case 0:
                DefaultAnalyticsCollector.R((AnalyticsListener.EventTime) this.b, (AnalyticsListener) obj);
                return;
            default:
                SimpleBasePlayer.x((SimpleBasePlayer.State) this.b, (Player.Listener) obj);
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        LoginFragment.b((Function1) this.b, (ActivityResult) obj);
    }
}
