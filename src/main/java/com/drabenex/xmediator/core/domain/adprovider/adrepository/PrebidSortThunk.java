/*
 * Defers building a log message until invoke runs. Kind 0 describes a sorted list through its
 * WaterfallSorter, and any other kind describes a bid instance's configuration through
 * ServerBidResolver.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ServerBidResolver;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class PrebidSortThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PrebidSortThunk(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // first is an ArrayList for kind 0 but a ServerBidResolver otherwise, so pairing a kind
        // with the other branch's objects throws ClassCastException.
        switch (this.kind) {
            case 0:
                return WaterfallSorter.sortedLogMessage((ArrayList) this.first, (WaterfallSorter) this.second);
            default:
                return ServerBidResolver.configMessage((ServerBidResolver) this.first, (BidInstance) this.second);
        }
    }
}
