/*
 * Gathers small static helpers for building paths and strings, plus one implementation of four
 * callback interfaces whose methods each act on the object they are given. b() starts a path at
 * the first point and draws a straight line to the second. c() builds prefix, first, second,
 * number and suffix in that order. d() and e() append to the caller's StringBuilder, so that
 * builder is changed as well as read.
 */
package androidx.camera.video.internal.config;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.mbridge.msdk.foundation.tools.q0_2;

import events.EventEmitter;
import events.LoadInfo;

import io.bidmachine.Executable;
import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.nativead.NativeNetworkAdapter;

import analytics.AnalyticsReporter;

import privacy.PrivacyFormListener;

public final class b_2 implements ListenerSet.IterationFinishedEvent, PrivacyFormListener, Executable, EventEmitter.EventCallback {
    public static PathBuilder b(float x1, float y1, float x2, float y2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        return pathBuilder;
    }

    /**
     * For example, c(3, "a", "b", "c", "d") returns "abc3d".
     */
    public static String c(int number, String prefix, String first, String second, String suffix) {
        return new StringBuilder(prefix).append(first).append(second).append(number).append(suffix).toString();
    }

    public static String d(Class type, StringBuilder sb) {
        sb.append(type.getCanonicalName());
        return sb.toString();
    }

    /**
     * The error's message is added after what sb already holds, and a null message appends "null".
     * The result is then passed with tag to q0_2.a.
     */
    public static void e(String tag, StringBuilder sb, Throwable error) {
        sb.append(error.getMessage());
        q0_2.a(tag, sb.toString());
    }

    @Override
    public void a(Object obj, LoadInfo loadInfo) {
        AnalyticsReporter reporter = (AnalyticsReporter) obj;
    }

    @Override
    public Object apply(Object obj) {
        return ((Cue) obj).toBinderBasedBundle();
    }

    @Override
    public void execute(Object obj) {
        ((NativeNetworkAdapter) obj).destroy();
    }

    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        DefaultAnalyticsCollector.n0((AnalyticsListener) obj, flagSet);
    }
}
