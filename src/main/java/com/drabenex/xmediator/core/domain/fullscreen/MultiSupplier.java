/*
 * Builds one log message on demand from a single stored value, with id choosing among ten builders
 * across ad networks, purchases and debug screens. Each case casts value to the type it needs, so
 * a mismatch throws ClassCastException only when invoke runs. As with MessageSupplier, the
 * constructor takes the value first and the id second.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEvent;
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseNotifierService;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryImpl;
import com.drabenex.xmediator.mediation.mintegral.MintegralInterstitialAdapter;
import com.vungle.ads.BaseAd;
import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider;

import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class MultiSupplier implements Function0 {

    public final int id;
    public final Object value;

    public MultiSupplier(Object value, int id) {
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object value = this.value;
        switch (id) {
            case 0:
                return Fullscreen.ShowListenerAdapter.networkImpressionLogMessage((Fullscreen.ShowListenerAdapter) value);
            case 1:
                return PurchaseNotifierService.purchaseLogMessage((PurchaseEvent) value);
            case 2:
                return DiscardedCachedInstancesRepositoryImpl.describeReporting((List) value);
            case 3:
                // For example, a zone id of "z" gives "adReceived zoneId: z".
                return "adReceived zoneId: " + ((AppLovinAd) value).getZoneId();
            case 4:
                // This casts to java.lang.Error, not Exception, so an Exception passed under id 4
                // fails the cast.
                return "Initialization: error " + ((Error) value).getMessage();
            case 5:
                // Touches MintegralInterstitialAdapter so that the class is initialized.
                HashSet<String> loadedUnitIds = MintegralInterstitialAdapter.loadedUnitIds;
                return "ALREADY_LOADED unitId: " + ((MintegralInterstitialAdapter) value).placement.unitId;
            case 6:
                // getPlacementId and getCreativeId are each called once on the same BaseAd, and
                // their results are joined in that order.
                return "Rewarded.Loaded for: " + ((BaseAd) value).getPlacementId() + ", creativeId: " + ((BaseAd) value).getCreativeId();
            case 7:
                return AppOpenAds.showAnyAdSpaceLogMessage((String) value);
            case 8:
                return DeveloperSettingsScreen.onLevelPlayTestSuiteClicked((DeveloperSettingsScreen) value);
            // Any id from 9 up, and any negative id, treats value as an Exception for
            // MetaViaAdMobNetworkStatusProvider.
            default:
                return MetaViaAdMobNetworkStatusProvider.adapterVersionErrorMessage((Exception) value);
        }
    }
}
