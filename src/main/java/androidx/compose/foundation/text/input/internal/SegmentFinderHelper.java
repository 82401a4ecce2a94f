/*
 * Casts an untyped object to SegmentFinder; a non-null object of any other type throws
 * ClassCastException.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.SegmentFinder;

public final class SegmentFinderHelper {

    public static SegmentFinder castToSegmentFinder(Object segmentFinderObject) {
        return (SegmentFinder) segmentFinderObject;
    }
}
