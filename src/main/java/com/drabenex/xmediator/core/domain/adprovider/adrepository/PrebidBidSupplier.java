/*
 * Lazily builds one of two messages from three captured objects: a cache listener registration
 * message when kind is 0, and otherwise a prebid bid success description.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.PrebidBidder;

import kotlin.jvm.functions.Function0;

public final class PrebidBidSupplier implements Function0 {
    // Selects which message this supplier builds
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind is the third parameter, between second and third, not the first as in the other
     * suppliers, so arguments must be passed in this order.
     */
    public PrebidBidSupplier(Object first, Object second, int i, Object third) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (i) {
            case 0:
                return AdCacheRepository.formatRegisteredMessage((AdCacheService.AdCacheListener) firstArg, (Boolean) secondArg, (AdCacheRepository) thirdArg);
            // Every kind other than 0 comes here and reads the bidder, the bid instance and the
            // Either result in that order.
            default:
                return PrebidBidder.describeBidSuccess((PrebidBidder) firstArg, (BidInstance) secondArg, (Either) thirdArg);
        }
    }
}
