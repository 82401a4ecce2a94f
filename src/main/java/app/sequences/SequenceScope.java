/*
 * Declares how a producer emits elements: yieldValue emits one value and yieldAll every value of
 * an iterator, each receiving a Continuation2.
 */
package app.sequences;

import java.util.Iterator;

import continuations.Continuation2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SequenceScope<T> {

    @Nullable
    public abstract void yieldValue(Object obj,@NotNull Continuation2 continuation);
    @Nullable
    public abstract Object yieldAll(@NotNull Iterator<? extends T> it2, @NotNull Continuation2<? super Unit> continuation);

}
