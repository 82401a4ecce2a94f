/*
 * Implements four single-method interfaces whose callbacks forward to static methods elsewhere,
 * next to string, logging and arithmetic helpers. Its only real logic rebuilds a StarRating from a
 * Bundle.
 */
package androidx.activity.result;

import android.os.Bundle;

import androidx.media3.common.util.Log;
import androidx.room.support.AutoCloser;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.measurement.internal.zzic;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

import playback.Rating;
import playback.StarRating;

import util.Assertions;

public final class c_2 implements AutoCloser.Watch, FeatureManager.Callback, LazyValue, Rating.Creator {
    /**
     * Computes (count * size + offset) * factor; for example, 2, 3, 1 and 4 give (6 + 1) * 4 = 28.
     */
    public static int a(int count, int size, int offset, int factor) {
        return (count * size + offset) * factor;
    }

    public static String b(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static StringBuilder c(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static void d(zzic source, String message) {
        source.zzaV().zze().zza(message);
    }

    /**
     * Logs a warning under tag, with prefix and message joined as the text.
     */
    public static void e(String prefix, String message, String tag) {
        Log.w(tag, new StringBuilder(prefix).append(message).toString());
    }

    @Override
    public long getMillis() {
        return AutoCloser.a();
    }

    @Override
    public Object get() {
        return AdaptiveRenderingParams.h();
    }

    @Override
    public void onCompleted(boolean z) {
        AppEventsManager$start$1.j(z);
    }

    @Override
    public Rating fromBundle(Bundle bundle) {
        // Keys are the base-36 strings of 0, 1 and 2; unless the int under key 0 is 2,
        // checkArgument rejects the bundle.
        Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 2);
        // A missing value under key 1 defaults to 5.
        int i = bundle.getInt(Integer.toString(1, 36), 5);
        float f = bundle.getFloat(Integer.toString(2, 36), -1.0f);
        // A value of -1.0, whether stored or defaulted because key 2 is absent, selects the
        // one-argument constructor; any other float is passed on, so 5 and 3.5 give StarRating(5,
        // 3.5f).
        return f == -1.0f ? new StarRating(i) : new StarRating(i, f);
    }
}
