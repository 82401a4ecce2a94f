/*
 * Holds another process-wide PlacementCache of BidderAdapterResponse entries; it is a separate
 * instance from GoogleAdsBidResponseCache's, so the two share no entries.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse;

import org.jetbrains.annotations.NotNull;

public final class GoogleAdsBidResponseRegistry {
    @NotNull
    public static final GoogleAdsBidResponseRegistry INSTANCE = new GoogleAdsBidResponseRegistry();
    public final PlacementCache<BidderAdapterResponse> cache = new PlacementCache<>();
}
