/*
 * Holds a variant number and two untyped objects and acts as several callbacks, most of which cast
 * the pair and forward to a static helper. The then method carries real logic: it finishes one
 * attempt to open a streaming connection for Firebase Remote Config, reading the HTTP result,
 * updating the client's state under its lock, and deciding whether to schedule a retry or report a
 * server error. Its streams are always closed in the finally block, and its connection fields are
 * cleared only on normal exit.
 */
package androidx.media3.exoplayer.analytics;

import android.util.Log;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.d_2;
import com.google.firebase.remoteconfig.internal.e_2;

import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.hls.HlsInterstitialsAdsLoader;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;

import p.haeg.w.a5_2;
import p.haeg.w.qi_2$a;

import remote.ServerError;

public final class c_2 implements ListenerSet.Event, a5_2.a_2, io.bidmachine.media3.common.util.ListenerSet.Event, Consumer, Continuation {
    /**
     * Only invoke reads this: 0 selects the androidx collector and any other value the
     * io.bidmachine one.
     */
    public final int a_5;
    public final Object b;
    public final Object c;

    public c_2(int variant, Object first, Object second) {
        this.a_5 = variant;
        this.b = first;
        this.c = second;
    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public void accept(Object obj) {
        AdPlaybackState adPlaybackState = (AdPlaybackState) this.c;
        HlsInterstitialsAdsLoader.Listener listener = (HlsInterstitialsAdsLoader.Listener) obj;
        HlsInterstitialsAdsLoader.c((AdsMediaSource) this.b, adPlaybackState, listener);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        switch (this.a_5) {
            case 0:
                DefaultAnalyticsCollector.y((AnalyticsListener.EventTime) this.b, (DecoderCounters) this.c, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.q((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.b, (io.bidmachine.media3.exoplayer.DecoderCounters) this.c, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }

    @Override // p.haeg.w.a5_2.a_2
    public void run() {
        qi_2$a.a((qi_2$a) this.b, (String) this.c);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) throws Exception {
        // this.c is the task that opened the connection and this.b the client whose fields are
        // read and written below.
        Task connectionTask = (Task) this.c;
        d_2 client = (d_2) this.b;
        Clock clock = client.p;
        // Starts true and is cleared only in the finally block when retrying makes no sense.
        boolean retryable = true;
        InputStream inputStream = null;
        InputStream errorStream = null;
        Integer responseCode = null;
        try {
            if (connectionTask.isSuccessful()) {
                client.f = (HttpURLConnection) connectionTask.getResult();
                inputStream = client.f.getInputStream();
                errorStream = client.f.getErrorStream();
                responseCode = Integer.valueOf(client.f.getResponseCode());
                if (responseCode.intValue() == 200) {
                    synchronized (client) {
                        client.c = 8;
                    }
                    client.q.e(0, e_2.f);
                    (client.g = client.j(client.f)).c();
                }
            } else {
                // Turns a failed connection task into an IOException so the catch below handles it
                // like a read failure.
                throw new IOException(connectionTask.getException());
            }
        } catch (IOException e) {
            // An IOException with client.e set only updates the state field; otherwise it is
            // logged and the finally block may retry.
            if (client.e) {
                synchronized (client) {
                    client.c = 8;
                }
            } else {
                Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
            }
        } finally {
            // Runs even when the try block throws something other than an IOException, so the
            // streams are always handed to client.b.
            client.b(inputStream, errorStream);
            synchronized (client) {
                client.b = false;
            }
            // No retry when client.e is set or a status code was read that d_2.d rejects; a failed
            // connection with no code stays retryable.
            if (client.e || (responseCode != null && !d_2.d(responseCode.intValue()))) {
                retryable = false;
            }
            if (retryable) {
                client.k(new Date(clock.currentTimeMillis()));
            }
            // Any retryable outcome, a 200, or no code at all goes to client.h; only a non-retryable
            // non-200 code becomes a ServerError.
            if (!retryable && responseCode != null && responseCode.intValue() != 200) {
                String format = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                // A 403 replaces the generic message with one built from the error stream; every
                // other such code keeps the formatted message.
                if (responseCode.intValue() == 403) {
                    format = d_2.f(client.f.getErrorStream());
                }
                ServerError error = new ServerError(responseCode.intValue(), format, 0);
                client.g(error);
            } else {
                client.h();
            }
        }
        // Reached only when no unexpected error escaped the block above.
        client.f = null;
        client.g = null;
        return Tasks.forResult(null);
    }
}
