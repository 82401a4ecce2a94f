/*
 * Yields ints by moving from first towards last; next holds the value still to be returned and
 * hasNext records whether one remains.
 */
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/** Steps from first towards last by step; last itself is returned too. */
public final class IntRangeIterator extends IntIterator {
    public final int last;
    public boolean hasNext;
    public int next;
    public final int step;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean result = false;
        // A positive step needs first <= last and any other step needs first >= last, or the
        // iterator starts exhausted.
        if (step > 0 ? first <= last : first >= last) {
            result = true;
        }

        this.hasNext = result;
        if (!result) {
            // For an empty range, next is set to last so that nextInt takes the last branch and
            // throws instead of stepping.
            first = last;
        }

        this.next = first;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Returning last clears hasNext; for example, first 0, last 6 and step 2 yield 0, 2, 4, 6
        // and then stop.
        if (value == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }

            this.hasNext = false;
        } else {
            this.next += this.step;
        }

        return value;
    }
}
