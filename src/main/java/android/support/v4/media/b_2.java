/*
 * Bundles static string and float helpers with three single-method callbacks. Each callback only
 * casts its argument and forwards it to another class, so one instance can serve as a Mapper, an
 * EventEmitter listener and a track-selection invalidation listener.
 */
package android.support.v4.media;

import android.util.Log;

import androidx.media3.exoplayer.MediaExtractorCompat;
import androidx.media3.extractor.Extractor;

import function.Mapper;

import io.bidmachine.media3.exoplayer.source.preload.DefaultPreloadManager;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelector;

import playback.MediaPeriodKey;

import util.EventEmitter;

public final class b_2 implements Mapper, TrackSelector.InvalidationListener, EventEmitter.Listener {
    /**
     * Computes (base - value * scale) * factor; for example, value 2, scale 3, base 10 and factor
     * 0.5 give (10 - 6) * 0.5 = 2.
     */
    public static float a(float value, float scale, float base, float factor) {
        return (base - value * scale) * factor;
    }

    public static String b(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * The tag comes last in the parameters but is passed first to Log.w, with prefix and message
     * joined as the text.
     */
    public static void c(String prefix, String message, String tag) {
        Log.w(tag, new StringBuilder(prefix).append(message).toString());
    }

    @Override
    public Object apply(Object obj) {
        return MediaExtractorCompat.a((Extractor) obj);
    }

    /**
     * Every emitted object must be a MediaPeriodKey.PlaybackListener, or the cast throws
     * ClassCastException.
     */
    @Override
    public void invoke(Object obj) {
        ((MediaPeriodKey.PlaybackListener) obj).onSeekProcessed();
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        DefaultPreloadManager.h();
    }
}
