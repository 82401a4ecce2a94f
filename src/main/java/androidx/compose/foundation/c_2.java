/*
 * Groups stateless bridges: a synchronized map factory, path and string helpers, a warning logger,
 * a track-group serializer, a component-name callback, a purchases listener and a type-only
 * listener, each forwarding to one call.
 */
package androidx.compose.foundation;

import android.content.Context;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.unit.Dp;
import androidx.media3.exoplayer.source.TrackGroupArray;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.inmobi.media.Ob;

import g7.EventEmitter;

import io.bidmachine.media3.common.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y8.Transformer;

import ib.Converter;

import u5.AnalyticsReporter;

public final class c_2 implements Transformer, Converter.Callback, PurchasesUpdatedListener, EventEmitter.Listener {
    public static Map a() {
        // Individual calls on the returned map are synchronized, but iteration still needs the
        // caller to hold the map's lock.
        return Collections.synchronizedMap(new HashMap<>());
    }

    public static void c(PathBuilder builder, float x1Dp, float startX, float endX, float y2Dp) {
        // Parameter names don't match their use: x1Dp and startX form the start point, endX is a
        // horizontal offset and y2Dp a vertical one; for example a start of (0,0) with 10 and 5
        // ends at (10,5).
        builder.moveTo(x1Dp, startX);
        builder.horizontalLineToRelative(endX);
        builder.verticalLineToRelative(y2Dp);
    }

    public static void d(String prefix, String message, String loggerTag) {
        Log.w(loggerTag, new StringBuilder(prefix).append(message).toString());
    }

    public static void e(StringBuilder builder, String suffix, float width) {
        // Appends the Dp value's string form, then suffix; the caller's builder is mutated and
        // nothing is returned.
        builder.append(Dp.toString_impl(width));
        builder.append(suffix);
    }

    @Override
    public Object apply(Object object) {
        return ((TrackGroupArray)object).toBundle();
    }

    @Override
    public final String componentName(Context context) {
        return FirebaseCommonRegistrar.c(context);
    }

    @Override
    public final void invoke(Object it) {
        // Only checks the listener's type.
        ((AnalyticsReporter) it).getClass();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Ob.b(billingResult, list);
    }
}
