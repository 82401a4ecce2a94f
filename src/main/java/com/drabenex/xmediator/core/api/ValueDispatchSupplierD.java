package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.consent.infrastructure.ConsentStringUtils;
import com.drabenex.xmediator.core.api.entities.LoadError;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.vungle.ads.BaseAd;

import kotlin.jvm.functions.Function0;

public final class ValueDispatchSupplierD implements Function0 {
    public final int variant;
    public final Object argument;

    public ValueDispatchSupplierD(Object argument, int variant) {
        this.variant = variant;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Every variant other than 0 to 6 expects an Iterable, and each invoke on that path calls
        // iterator() again.
        switch (this.variant) {
            case 0: {
                return Banner.describeLoadError((LoadError) this.argument);
            }
            case 1: {
                return Fullscreen.stateMessage((Fullscreen) this.argument);
            }
            case 2: {
                return RoomImpressionRepository.errorMessage((Exception) this.argument);
            }
            case 3: {
                return ((GoogleAdsNativeAdapter) this.argument).formatLog("Ad Loaded");
            }
            case 4: {
                // The placement id is read from the adapter's load parameters when the message is
                // built.
                return "onAdClicked placementId:" + ((InMobiFullscreenAdapter) this.argument).loadParams.placementId;
            }
            case 5: {
                return "Banner.OnNetworkImpression for: " + ((BaseAd) this.argument).getPlacementId();
            }
            case 6: {
                return ConsentStringUtils.concat("Fake country code set: ", (String) this.argument);
            }

        }
        return ((Iterable) this.argument).iterator();
    }
}
