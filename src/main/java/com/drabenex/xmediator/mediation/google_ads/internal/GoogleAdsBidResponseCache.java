/*
 * Holds a single process-wide PlacementCache of BidderAdapterResponse entries, reached through
 * INSTANCE.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse;

import org.jetbrains.annotations.NotNull;

public final class GoogleAdsBidResponseCache {
    @NotNull
    public static final GoogleAdsBidResponseCache INSTANCE = new GoogleAdsBidResponseCache();
    public final PlacementCache<BidderAdapterResponse> cache = new PlacementCache<>();
}
