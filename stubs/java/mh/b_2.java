// Stand-in for the TikTok app-events SDK that the tracking helper starts (its classes go under short
// names in the app): the SDK entry. Starting it checks the config (an app id and an access token)
// and reports the outcome to the callback; the event logger then keeps the events it is given in
// memory. Nothing is sent anywhere.
package mh;

import android.content.Context;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 {
    /** Outcome of a start. */
    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    /** The SDK's own log. */
    public static final class SdkLog {
        private final List<String> lines = new ArrayList<>();

        public synchronized void a(String message) {
            lines.add(message);
        }

        public synchronized List<String> lines() {
            return Collections.unmodifiableList(new ArrayList<>(lines));
        }
    }

    /** The event logger of a started SDK: events wait in a queue until flushed. */
    public static final class EventLogger {
        public final SdkLog c = new SdkLog();
        private final List<String> queued = new ArrayList<>();
        private final List<String> flushed = new ArrayList<>();

        public synchronized void track(String event) {
            queued.add(event);
        }

        public synchronized void flush() {
            flushed.addAll(queued);
            queued.clear();
            c.a("flushed " + flushed.size() + " events");
        }

        public synchronized List<String> flushedEvents() {
            return Collections.unmodifiableList(new ArrayList<>(flushed));
        }
    }

    /** The start configuration. */
    public static final class b_3 {
        public final Context context;
        public String b;
        public String c;
        public String[] d;
        public BigInteger e;
        public final List<qh.c_2> k = new ArrayList<>();
        public boolean l;

        public b_3(Context context) {
            this.context = context.getApplicationContext();
        }
    }

    /** The started SDK's configuration, or null before a successful start. */
    public static b_3 a;
    /** True once the SDK has started. */
    public static final AtomicBoolean l_2 = new AtomicBoolean(false);
    /** True once a flush has been queued. */
    public static final AtomicBoolean i = new AtomicBoolean(false);
    /** The event logger of the started SDK. */
    public static EventLogger c;

    private b_2() {
    }

    public static synchronized void c(b_3 config, InitCallback callback) {
        if (config.b == null || config.b.isEmpty() || config.c == null || config.c.isEmpty()) {
            callback.fail(1, "app id and access token are required");
            return;
        }
        if (config.e == null) {
            callback.fail(2, "the TikTok app id is not a number: " + config.c);
            return;
        }
        a = config;
        c = new EventLogger();
        for (qh.c_2 event : config.k) {
            c.track(event.name());
        }
        l_2.set(true);
        callback.success();
    }
}
