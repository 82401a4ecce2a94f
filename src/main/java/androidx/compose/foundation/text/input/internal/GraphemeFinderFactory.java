/*
 * Creates a segment finder over the grapheme clusters of the given text, measured with the given
 * paint, so callers can step by user-perceived characters.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public final class GraphemeFinderFactory {

    public static GraphemeClusterSegmentFinder createGraphemeFinder(
            CharSequence text, TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }
}
