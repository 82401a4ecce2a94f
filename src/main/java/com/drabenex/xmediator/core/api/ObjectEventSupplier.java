/*
 * Defers log text and values for viewability, cache handling, mappings, ad load and show
 * callbacks, and paid events until invoke is called. Each instance holds a fixed case number and
 * one captured object, cast to the branch's type. Most branches build strings; case 0 returns
 * whatever the viewability helper produces, so callers must not assume a String. Cases 7 and 9
 * tolerate a null captured object, and the rest dereference it.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.CloseCoroutine;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryImpl;
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration;
import com.drabenex.xmediator.core.infrastructure.repositories.MappingsRepository;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter2;
import com.drabenex.xmediator.mediation.fyber.FyberBannerAdapter;
import com.drabenex.xmediator.mediation.mintegral.MintegralRewardedAdapter;
import com.google.android.gms.ads.AdValue;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.vungle.ads.BaseAd;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

// Runs one of several captured-object lambdas, selected by case index.
public final class ObjectEventSupplier implements Function0 {
    public final int caseIndex;
    public final Object captured;

    public ObjectEventSupplier(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // The result type depends on the helper, not on this class.
                return BannerKt.viewabilityFromService((ViewabilityConfiguration) this.captured);
            case 1:
                return CloseCoroutine.logClose((String) this.captured);
            case 2:
                return DiscardedCachedInstancesRepositoryImpl.describeAdding((List) this.captured);
            case 3:
                return MappingsRepository.restoreMappingsLogMessage((Map) this.captured);
            case 4: {
                // One cast into a local feeds both the zone id and the wasAdded flag; a null
                // adapter throws NullPointerException.
                AppLovinRewardedAdapter2 adapter = (AppLovinRewardedAdapter2) this.captured;
                return "Rewarded onDestroy zoneId: " + adapter.loadParams.zoneId + " wasAdded: " + adapter.wasAdded;
            }
            case 5:
                return "call onLoad: spotId -> " + ((FyberBannerAdapter) this.captured).loadParams.spotId;
            case 6: {
                // All three values come from one cast; for a value of 1.5 reported in micros,
                // valueMicros prints 1500000.
                AdValue value = (AdValue) this.captured;
                return "onPaidEvent: currencyCode=" + value.getCurrencyCode() + ", precisionType="
                        + value.getPrecisionType() + ", valueMicros=" + value.getValueMicros();
            }
            case 7: {
                IronSourceError error = (IronSourceError) this.captured;
                // A null error produces "onFailedToLoad null"; otherwise the int code is boxed so
                // both branches of the conditional share a type.
                return "onFailedToLoad " + (error != null ? Integer.valueOf(error.getErrorCode()) : null);
            }
            case 8:
                return "MintegralRewardedAdapter#onLoad unitId: " + ((MintegralRewardedAdapter) this.captured).loadParams.unitId;
            case 9:
                // Constant text; the captured object is ignored here.
                return "Banner: onLoad";
            case 10:
                return "Rewarded.OnShowed for: " + ((BaseAd) this.captured).getPlacementId();
            default:
                // Index 11 and any value outside 0–10 reach this helper.
                return com.moloco.sdk.internal.b_2.a((com.moloco.sdk.internal.b_2) this.captured);
        }
    }
}
