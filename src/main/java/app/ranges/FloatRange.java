/*
 * Holds a fixed closed interval of floats. It answers membership, emptiness and equality by
 * reading each Comparable argument as a Number and comparing float values. A range counts as empty
 * when its start exceeds its end or either bound is NaN. All empty ranges are equal to one another
 * and share the hash -1.
 */
package app.ranges;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatRange implements ClosedRange {
    public final float endInclusive;
    public final float start;

    public FloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public boolean lessThanOrEqual(Comparable a, Comparable b) {
        // Casting to Number throws ClassCastException for a non-numeric argument.
        return ((Number) a).floatValue() <= ((Number) b).floatValue();
    }

    @Override
    public boolean contains(Comparable obj) {
        float value = ((Number) obj).floatValue();
        // A NaN value fails both comparisons, so it is never contained.
        return value >= start && value <= endInclusive;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        boolean bothEmpty;

        if (!(other instanceof FloatRange)) return false;

        // Two empty ranges are equal whatever their bounds, which keeps equals consistent with
        // hashCode returning -1 for every empty range.
        bothEmpty = isEmpty() && ((FloatRange) other).isEmpty();

        if (!bothEmpty) {
            FloatRange r = (FloatRange) other;
            return start == r.start &&
                    endInclusive == r.endInclusive;
        }

        return true;
    }

    @Override
    public Comparable getEndInclusive() {
        return endInclusive;
    }

    @Override
    public Comparable getStart() {
        return start;
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 :
                31 * Float.hashCode(start) + Float.hashCode(endInclusive);
    }

    @Override
    public boolean isEmpty() {
        // The negated <= also makes a NaN bound count as empty; for example, 2.0..1.0 and NaN..1.0
        // are both empty.
        return !(start <= endInclusive);
    }

    @Override
    @NotNull
    public String toString() {
        return start + ".." + endInclusive;
    }
}
