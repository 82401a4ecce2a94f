/*
 * Wraps WaterfallSorter.compareEntries as a two-argument function, capturing the sorter and a list
 * so each comparison of two entries can consult both. The sort order is decided entirely by
 * compareEntries.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class WaterfallSortComparator implements Function2 {
    public final WaterfallSorter owner;
    public final List items;

    public WaterfallSortComparator(final List items, final WaterfallSorter waterfallSorter) {
        this.owner = waterfallSorter;
        this.items = items;
    }

    @Override
    public final Object invoke(final Object first, final Object second) {
        WaterfallSorter.Entry entry = (WaterfallSorter.Entry) first;
        WaterfallSorter.Entry entry2 = (WaterfallSorter.Entry) second;
        return WaterfallSorter.compareEntries(this.owner, this.items, entry, entry2);
    }
}
