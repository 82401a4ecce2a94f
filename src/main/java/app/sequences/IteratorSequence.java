/*
 * Wraps one iterator as a sequence. iterator() always hands back that same object, so only the
 * first traversal sees any elements.
 */
package app.sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IteratorSequence implements Sequence<Object> {

    public final Iterator source;

    public IteratorSequence(Iterator source) {
        this.source = source;
    }

    @Override
    public Iterator<Object> iterator() {
        return this.source;
    }
}
