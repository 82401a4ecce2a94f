/*
 * Defers three log messages until invoke: a newly created filler service for a cache type, a
 * fullscreen timeout detector paused for an activity, and a TTL saved for a cached waterfall. The
 * kind argument picks one, and the two captured objects are cast to that message's argument types.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType;
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.FullscreenEventTimeoutDetector;
import com.drabenex.xmediator.core.infrastructure.api.cache.WaterfallCacheRepository;

import kotlin.jvm.functions.Function0;

public final class ActivityCacheSupplier implements Function0 {
    // Selects which message this supplier builds
    public final int kind;
    public final Object first;
    public final Object second;

    public ActivityCacheSupplier(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (i) {
            case 0:
                return AdRepositoryFillerServiceProvider.describeNewService((AdCacheType) firstArg, (AdRepositoryFillerServiceDefault) secondArg);
            case 1:
                // Kind 1 needs the detector in first and the Activity in second.
                return FullscreenEventTimeoutDetector.getPausedMessage((FullscreenEventTimeoutDetector) firstArg, (Activity) secondArg);
            default:
                // Any kind other than 0 or 1 lands here and needs first to be a Long and second a
                // String, otherwise the casts throw.
                return WaterfallCacheRepository.ttlSavedMessage((Long) firstArg, (String) secondArg);
        }
    }
}
