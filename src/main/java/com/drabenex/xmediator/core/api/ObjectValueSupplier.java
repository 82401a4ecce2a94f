/*
 * Defers log text for banner creation, cache additions, purchases, repository errors, ad callbacks
 * and debug settings until invoke is called. Each instance pairs a fixed case number with one
 * captured object; invoke casts that object to the branch's type and either reads a field inline
 * or delegates to a static helper. The captured object is never changed here; it is only read.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepository;
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseNotifierService;
import com.drabenex.xmediator.core.domain.segmentation.purchases.Purchase2;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;
import com.drabenex.xmediator.core.infrastructure.repositories.RepositoryErrorLogger;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.drabenex.xmediator.mediation.mintegral.MintegralInterstitialAdapter;
import com.vungle.ads.BaseAd;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider;

import kotlin.jvm.functions.Function0;

// Runs one of several captured-object lambdas, selected by case index.
public final class ObjectValueSupplier implements Function0 {
    /**
     * Values 0 through 7 pick named branches; all others run the default.
     */
    public final int caseIndex;
    /**
     * Its runtime type must fit the branch selected by caseIndex, or the cast throws
     * ClassCastException.
     */
    public final Object captured;

    /**
     * Object first, case number second, matching the other single-capture suppliers.
     */
    public ObjectValueSupplier(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Banner.logBannerCreated((Banner) this.captured);
            case 1:
                return AdRepository.AdCacheObserver.logOnAdded((CacheableAd.AdAddedInfo) this.captured);
            case 2:
                return PurchaseNotifierService.describePurchase((Purchase2) this.captured);
            case 3:
                return RepositoryErrorLogger.describeError((Throwable) this.captured);
            case 4:
                // Reads placementId through loadParams, so a null adapter or null loadParams
                // throws NullPointerException.
                return "Rewarded onRewardedVideoCompleted placement " + ((FacebookRewardedAdapter) this.captured).loadParams.placementId;
            case 5:
                // Same field-chain rule as above, but the identifier comes from loadParams.unitId.
                return "MISSING_ACTIVITY unitId: " + ((MintegralInterstitialAdapter) this.captured).loadParams.unitId;
            case 6:
                // A null placement id is joined as the text "null", giving
                // "Rewarded.OnLeftApplication for: null".
                return "Rewarded.OnLeftApplication for: " + ((BaseAd) this.captured).getPlacementId();
            case 7:
                return DeveloperSettingsScreen.onRewardedReadyClicked((DeveloperSettingsScreen) this.captured);
            default:
                // Reached for 8 and for every index outside 0–7, so the captured object must then
                // be a ClassNotFoundException.
                return MetaViaAdMobNetworkStatusProvider.classNotFoundMessage((ClassNotFoundException) this.captured);
        }
    }
}
