/*
 * Offers static helpers and two forwarding callbacks: as a Mapper it hands a Track to
 * Mp4Extractor.a, and as an event listener it reports the first rendered frame.
 */
package androidx.activity;

import androidx.compose.runtime.collection.MutableVector;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;

import function.Mapper;

import playback.MediaPeriodKey;

import util.EventEmitter;

public final class a_2 implements Mapper, EventEmitter.Listener {
    /**
     * Removes the element offsetFromEnd places from the end; for example, offset 1 on a size-5
     * vector removes index 4.
     */
    public static Object a(MutableVector vector, int offsetFromEnd) {
        return vector.removeAt(vector.getSize() - offsetFromEnd);
    }

    /**
     * Appends the int and then the separator in place, and returns the builder's whole text.
     */
    public static String b(StringBuilder builder, int value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }

    @Override
    public Object apply(Object obj) {
        return Mp4Extractor.a((Track) obj);
    }

    @Override
    public void invoke(Object obj) {
        ((MediaPeriodKey.PlaybackListener) obj).onRenderedFirstFrame();
    }
}
