/*
 * A sequence that can also drop or take its first n elements.
 */
package app.sequences;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public interface SliceableSequence<T> extends Sequence<T> {

    @NotNull
    public Sequence<T> drop(int n);

    @NotNull
    Sequence<T> take(int n);
    
}
