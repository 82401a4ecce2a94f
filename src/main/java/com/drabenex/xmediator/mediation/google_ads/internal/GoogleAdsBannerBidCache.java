/*
 * Holds a single process-wide PlacementCache of BidAdHolder entries for banners, reached through
 * INSTANCE.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import org.jetbrains.annotations.NotNull;

public final class GoogleAdsBannerBidCache {
    @NotNull
    public static final GoogleAdsBannerBidCache INSTANCE = new GoogleAdsBannerBidCache();
    public final PlacementCache<BidAdHolder> cache = new PlacementCache<>();
}
