/*
 * Provides one shared sequence with no elements. Iterating gives Kotlin's empty iterator, and drop
 * or take return the same singleton for any n, including negative n.
 */
package app.sequences;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class EmptySequence implements Sequence, SliceableSequence {
    @NotNull
    public static final EmptySequence instance = new EmptySequence();

    @NotNull
    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public Sequence drop(int n) {
        return instance;
    }

    @Override
    public Sequence take(int n) {
        return instance;
    }
}
