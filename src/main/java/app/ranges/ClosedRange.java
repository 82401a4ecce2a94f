/*
 * Adds to the bound accessors a comparison of two values and a membership test over the range,
 * both taking non-null values.
 */
package app.ranges;

import org.jetbrains.annotations.NotNull;

public interface ClosedRange<T extends Comparable<? super T>> extends RangeBounds<T> {

    public abstract boolean lessThanOrEqual(
            @NotNull
            T a,
            @NotNull
            T b
    );

    public abstract boolean contains(
            @NotNull
            T value
    );

}
