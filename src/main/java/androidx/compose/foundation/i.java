/*
 * Provides a network-type label lookup, message merging and string helpers, plus a
 * Bundle-to-Format transformer, a debug preview view source and a type-only listener; none keeps
 * state.
 */
package androidx.compose.foundation;

import android.os.Bundle;
import android.view.SurfaceView;

import androidx.compose.ui.graphics.Color;
import androidx.media3.common.Format;

import com.explorestack.protobuf.StringValue;

import g7.EventEmitter;

import io.bidmachine.media3.common.DebugViewProvider;

import u5.AnalyticsReporter;

import y8.Transformer;

public final class i implements Transformer, DebugViewProvider, EventEmitter.Listener {
    public static String b(int type) {
        // Codes 1 to 4 give slow_2g, 2g, 3g and 4g; any other value reaches throw null and raises
        // NullPointerException.
        switch (type) {
            case 1: {
                return "slow_2g";
            }
            case 2: {
                return "2g";
            }
            case 3: {
                return "3g";
            }
            case 4: {
                return "4g";
            }
        }
        throw null;
    }

    public static StringValue c(StringValue value, StringValue other) {
        // Fields set in other override those copied from value; buildPartial skips the
        // initialization check that build would run.
        return StringValue.newBuilder(value).mergeFrom(other).buildPartial();
    }

    public static String d(long l, String prefix, String endStr) {
        // For example 5 with "x=" and "ms" gives "x=5ms".
        return new StringBuilder(prefix).append(l).append(endStr).toString();
    }

    public static void e(long color, String value, StringBuilder stringBuilder) {
        // Mutates the given builder: the color's string form goes first, then value.
        stringBuilder.append(Color.toString_impl(color));
        stringBuilder.append(value);
    }

    @Override
    public Object apply(Object object) {
        return Format.fromBundle((Bundle)object);
    }

    @Override
    public final SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return DebugViewProvider.a(width, height);
    }

    @Override
    public final void invoke(Object it) {
        // Only checks the listener's type.
        ((AnalyticsReporter) it).getClass();
    }
}
