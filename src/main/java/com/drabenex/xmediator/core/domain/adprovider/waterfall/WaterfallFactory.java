/*
 * Contract for creating a WaterfallLoader bound to one placement, session and notifier service,
 * with a cache type and an optional banner size.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType;
import com.drabenex.xmediator.core.domain.tracking.NotifierService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WaterfallFactory {
    /**
     * bannerSize is the only nullable input, so implementations must accept null there. Every
     * other argument is declared non-null.
     */
    @NotNull
    WaterfallLoader create(
        @NotNull String placementId,
        @NotNull String sessionId,
        @NotNull NotifierService notifierService,
        @Nullable Banner.Size bannerSize,
        @NotNull AdCacheType cacheType
    );
}
