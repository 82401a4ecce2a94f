/*
 * Produces its elements from a stored block. Every iterator() call passes the block to
 * SequenceBuilders.buildIterator again, so each traversal gets its own iterator.
 */
package app.sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

import lambdas.SuspendBlock;

public final class BuilderSequence implements Sequence<Object> {

    public final SuspendBlock block;

    public BuilderSequence(Function2 block) {
        // The argument must be a SuspendBlock, or this cast throws ClassCastException.
        this.block = (SuspendBlock) block;
    }

    @Override
    public Iterator<Object> iterator() {
        return SequenceBuilders.buildIterator((Function2) block);
    }
}
