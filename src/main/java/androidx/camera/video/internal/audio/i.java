/*
 * Defers one of four calls that each take a target and a second object. The constructor stores
 * them with a kind number, and run() casts them and dispatches. The stored order differs by kind:
 * kind 1 keeps the Uri first and the ImageView second, and kind 2 treats the second object as the
 * task to complete.
 */
package androidx.camera.video.internal.audio;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.u_2;
import com.vungle.ads.internal.ui.VungleWebClient;

/** Deferred call on a target with one argument; {@link #a} selects which call runs. */
public final class i implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public i(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                AudioSource.i((AudioSource) this.b, (AudioSource.AudioSourceCallback) this.c);
                return;
            case 1:
                ImageViewUtils.e((Uri) this.b, (ImageView) this.c);
                return;
            case 2:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.c;
                u_2 provider = (u_2) this.b;
                // A null provider throws here, before the try, so that exception leaves run()
                // instead of failing the task.
                provider.getClass();
                // Any Exception from d() is stored on the task as its failure instead of
                // propagating.
                try {
                    taskCompletionSource.setResult(provider.d());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            default:
                VungleWebClient.a((VungleWebClient) this.b, (WebView) this.c);
                return;
        }
    }
}
