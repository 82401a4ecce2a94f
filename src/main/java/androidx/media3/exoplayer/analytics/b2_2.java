/*
 * Two static one-call helpers: one reads the bottom-right rounded corner from window insets, the
 * other sets a language region on a track change event builder.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class b2_2 {
    public static RoundedCorner a(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

    public static void b(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }
}
