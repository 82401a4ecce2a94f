/*
 * Static guard methods that throw an unchecked exception when a condition fails. Argument checks
 * throw IllegalArgumentException, state checks IllegalStateException, null checks
 * NullPointerException, and index checks IndexOutOfBoundsException. Messages are built with
 * Strings.lenientFormat so each one names the offending value.
 */
package app.lifecycle2;

public final class Preconditions2 {
    public static void checkArgumentWithMessage(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The template's first %s is filled with the long value, e.g. "bad size %s" with 7 gives "bad
     * size 7".
     */
    public static void checkArgumentWithValue(boolean z, String str, long j) {
        if (!z) {
            throw new IllegalArgumentException(Strings.lenientFormat(str, Long.valueOf(j)));
        }
    }

    /**
     * Element indexes must lie in 0..size-1; index 3 with size 3 fails with "index (3) must be
     * less than size (3)", and a negative size throws IllegalArgumentException instead.
     */
    public static void checkElementIndex(int i, int i2) {
        if (i < 0 || i >= i2) {
            String str;
            if (i < 0) {
                str = Strings.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i2 < 0) {
                throw new IllegalArgumentException(android.support.v4.media.b_2.b(i2, "negative size: "));
            } else {
                str = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Position indexes may equal the size, so valid values run from 0 to size inclusive.
     */
    public static void checkPositionIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(badPositionIndex(i, i2, "index"));
        }
    }

    /**
     * Requires 0 <= start <= end <= size; start is reported first, then end, then ordering, e.g.
     * start 2, end 1, size 5 gives "end index (1) must not be less than start index (2)".
     */
    public static void checkPositionIndexes(int i, int i2, int i3) {
        String str;
        if (i < 0 || i2 < i || i2 > i3) {
            if (i < 0 || i > i3) {
                str = badPositionIndex(i, i3, "start index");
            } else if (i2 < 0 || i2 > i3) {
                str = badPositionIndex(i2, i3, "end index");
            } else {
                str = Strings.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    public static void checkState(boolean z, String str) {
        if (!z) {
            throw new IllegalStateException(str);
        }
    }

    /**
     * Returns a message rather than throwing, except that a negative size throws
     * IllegalArgumentException.
     */
    public static String badPositionIndex(int i, int i2, String str) {
        if (i < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", str, Integer.valueOf(i));
        } else if (i2 >= 0) {
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        } else {
            throw new IllegalArgumentException(android.support.v4.media.b_2.b(i2, "negative size: "));
        }
    }
}
