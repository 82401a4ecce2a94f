/*
 * Packages one deferred call as a Runnable. The constructor stores a kind number, a target and one
 * argument, and nothing happens until an executor or handler calls run(). run() then casts both
 * objects to the types that kind expects and either passes them to one static helper or, for kind
 * 4, completes a task. The fields are final, so calling run() again repeats the same call. Each
 * kind must be paired with matching object types, or the casts throw ClassCastException.
 */
package androidx.camera.video.internal.audio;

import android.location.Location;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.media3.common.SimpleBasePlayer;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.h0_2;
import com.inmobi.media.L0;
import com.inmobi.media.U0;
import com.inmobi.media.z8_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.internal.unity_bridge.internal.a_2$b;
import com.moloco.sdk.publisher.MolocoAd;

import paging.PageType;

/** Deferred call on a target with one argument; {@link #a} selects which call runs. */
public final class b_2 implements Runnable {
    public final int a;
    public final Object b_4;
    public final Object c;

    public b_2(int kind, Object target, Object argument) {
        this.a = kind;
        this.b_4 = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        Object argument = this.c;
        Object target = this.b_4;
        // Kinds 0 to 5 each pick their own call; any other value, such as 7 or -1, falls to the
        // default branch.
        switch (this.a) {
            case 0:
                AudioSource.c((AudioSource.AudioSourceCallback) target, (Throwable) argument);
                return;
            case 1:
                LocationManagerCompat.a((Consumer) target, (Location) argument);
                return;
            case 2:
                SimpleBasePlayer.p((SimpleBasePlayer) target, (PageType) argument);
                return;
            case 3:
                MaxFullscreenAdImpl.r((MaxFullscreenAdImpl) target, (String) argument);
                return;
            case 4:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) argument;
                h0_2 staticValue = FirebaseMessaging.l;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                // getClass() throws NullPointerException on a null target here, outside the try,
                // so that failure leaves run() instead of failing the task.
                firebaseMessaging.getClass();
                // An Exception from a() fails the task instead of escaping run(), so whoever waits
                // on the task sees it.
                try {
                    taskCompletionSource.setResult(firebaseMessaging.a());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                return;
            case 5:
                a_2$b.b((MolocoUnityShowCallback) target, (MolocoAd) argument);
                return;
            default:
                L0.a((z8_2) target, (U0) argument);
                return;
        }
    }
}
