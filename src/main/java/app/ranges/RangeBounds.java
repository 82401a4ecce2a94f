/*
 * Declares non-null start and inclusive end bounds for a range, plus an emptiness test.
 */
package app.ranges;

import org.jetbrains.annotations.NotNull;

public interface RangeBounds<T extends Comparable<? super T>> {

    @NotNull
    public abstract T getEndInclusive();

    @NotNull
    public abstract T getStart();

    public abstract boolean isEmpty();

}
