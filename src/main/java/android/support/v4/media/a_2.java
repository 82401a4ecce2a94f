/*
 * Groups two helpers that append a value after a prefix with an Id3Decoder frame predicate that
 * passes its five ints unchanged to Id3Decoder.a.
 */
package android.support.v4.media;

import androidx.media3.extractor.metadata.id3.Id3Decoder;

public final class a_2 implements Id3Decoder.FramePredicate {
    public static String a(Object value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending.
     */
    public static StringBuilder b(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return Id3Decoder.a(i, i2, i3, i4, i5);
    }
}
