/*
 * Static helpers for an int sum of a product, for wrapping a string in a new jpo via jd, and for
 * appending to a caller's builder.
 */
package android.support.v4.media;

import com.bytedance.sdk.openadsdk.sq.jd.jpo;

public final class c_2 {
    public static int a(int count, int size, int offset, int extra) {
        return count * size + offset + extra;
    }

    public static jpo b(String value) {
        jpo result = new jpo();
        result.jd(value);
        return result;
    }

    /**
     * Changes the given builder in place before returning its full text.
     */
    public static String c(String suffix, int value, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
