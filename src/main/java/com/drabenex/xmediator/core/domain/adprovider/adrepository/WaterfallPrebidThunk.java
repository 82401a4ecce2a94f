/*
 * Builds a log message lazily: the two stored objects are formatted only when invoke runs. The
 * kind field picks which static formatter receives them, either an expired cached-ad message or a
 * prebid start description.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.PrebidBidder;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;

import kotlin.jvm.functions.Function0;

public final class WaterfallPrebidThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public WaterfallPrebidThunk(int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Every kind other than 0 takes the prebid branch, so the only failure is a
        // ClassCastException when first and second do not match the chosen branch.
        switch (this.kind) {
            case 0:
                return AdCacheRepository.formatExpiredMessage((CacheableAd) this.first, (AdCacheRepository) this.second);
            default:
                return PrebidBidder.describeBidStart((PrebidBidder) this.first, (BidInstance) this.second);
        }
    }
}
