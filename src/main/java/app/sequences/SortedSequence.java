/*
 * Presents another sequence in comparator order. Nothing happens at construction. Each iterator()
 * call collects the source through Sequences.toArrayList, sorts that list in place and iterates
 * over it, so the source must be finite.
 */
package app.sequences;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class SortedSequence implements Sequence<Object> {

    public final Sequence<Object> source;
    public final Comparator<Object> comparator;

    public SortedSequence(Sequence<Object> source, Comparator<Object> comparator) {
        this.source = source;
        this.comparator = comparator;
    }

    @Override
    public Iterator<Object> iterator() {
        ArrayList arrayList = Sequences.toArrayList(this.source);
        // sortWith is stable, so elements the comparator ranks as equal keep their source order.
        CollectionsKt.sortWith(arrayList, this.comparator);

        return arrayList.iterator();
    }
}
