/*
 * Defers a no-argument action on one stored target, selected by kind in run(). Kind 1 is the only
 * branch with logic of its own: it writes the target's collection of strings to SharedPreferences
 * as one value under the key held in b.
 */
package androidx.camera.video.internal.audio;

import android.content.SharedPreferences;

import com.google.firebase.messaging.g0_2;
import com.inmobi.media.O1;
import com.inmobi.media.g3_2;

import installations.Installations;

/** Deferred call on a single target; {@link #a} selects which call runs. */
public final class q_2 implements Runnable {
    public final int a;
    public final Object b;

    public q_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                SilentAudioStream.a((AudioStream.AudioStreamCallback) this.b);
                return;
            case 1:
                g0_2 queue = (g0_2) this.b;
                // Locking on the collection stops other code that synchronizes on it from changing
                // it while it is being joined.
                synchronized (queue.d) {
                    SharedPreferences.Editor edit = queue.a.edit();
                    String key = queue.b;
                    StringBuilder sb = new StringBuilder();
                    // Entries are joined with the separator and stored under one key.
                    for (String entry : queue.d) {
                        sb.append(entry);
                        sb.append(queue.c);
                    }
                    // commit() writes synchronously on this thread. For entries x and y with
                    // separator "," the stored string is "x,y,", ending with a trailing separator.
                    edit.putString(key, sb.toString()).commit();
                }
                return;
            case 2:
                ((Installations) this.b).refresh();
                return;
            case 3:
                O1.g((O1) this.b);
                return;
            default:
                g3_2.a((g3_2) this.b);
                return;
        }
    }
}
