/*
 * Returns one of four results built on demand from a single stored object. Type 0 asks a
 * NativeShowListener for its network impression log text, 1 builds a waterfall-cache
 * deserialization error message from a String, 2 describes a MolocoAdError, and any other type
 * reports a banner's placement id.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache;
import com.drabenex.xmediator.mediation.moloco.utils.MolocoExtensionsKt;
import com.moloco.sdk.publisher.MolocoAdError;
import com.unity3d.services.banners.BannerView;

import kotlin.jvm.functions.Function0;

// Shared lambda body; type selects which call is made.
public final class DeferredBannerCall implements Function0 {
    public final int type;
    public final Object value;

    public DeferredBannerCall(Object obj, int type) {
        this.type = type;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: return NativeShowListener.networkImpressionLogMessage((NativeShowListener) value);
            case 1: return DataStoreWaterfallCache.deserializeErrorMessage((String) value);
            case 2: return MolocoExtensionsKt.describeAdError((MolocoAdError) value);
            // The default branch covers every type above 2, so an unexpected type is cast to
            // BannerView and fails there.
            default: return "onBannerLoaded: placementId: " + ((BannerView) value).getPlacementId();
        }
    }
}
