/*
 * Collects stateless helpers and callbacks: receiver registration for a single action, two string
 * builders, a timer-to-trace step, a Bundle-to-Format transformer, a lazy value and a type-only
 * listener; none depends on another.
 */
package androidx.compose.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.perf.util.Timer;

import g7.EventEmitter;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.media3.common.Format;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Map;

import y8.Transformer;

import u5.AnalyticsReporter;

import ab.PerfTrace;

import cb.PerfUtils;

public final class i implements LazyValue, Transformer, EventEmitter.Listener {
    public static Intent a(String action, Context context, BroadcastReceiver receiver) {
        // The filter matches only the given action; the returned Intent is what registerReceiver
        // reports for a matching sticky broadcast, or null if there is none.
        return context.registerReceiver(receiver, new IntentFilter(action));
    }

    public static String b(String prefix, Fragment fragment, String other) {
        return new StringBuilder(prefix).append(fragment).append(other).toString();
    }

    public static String c(StringBuilder builder, Map map, char c) {
        builder.append(map);
        builder.append(c);
        return builder.toString();
    }

    public static void d(Timer timer, PerfTrace trace, PerfTrace perfTrace) {
        // The duration is recorded on trace, while perfTrace, which may be a different object, is
        // the one finished.
        trace.setDuration(timer.a());
        PerfUtils.finish(perfTrace);
    }

    @Override
    public Object apply(Object object) {
        return Format.fromBundle((Bundle)object);
    }

    @Override
    public final Object get() {
        return AdaptiveRenderingParams.a();
    }

    @Override
    public final void invoke(Object p) {
        // Only checks the listener's type.
        ((AnalyticsReporter) p).getClass();
    }
}
