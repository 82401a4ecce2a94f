/*
 * Builds ad lifecycle and debugging log messages lazily from one stored argument, with the variant
 * fixing the type the argument is cast to: banner waterfall successes, repository load failures,
 * purchase events, callbacks from AppLovin, Facebook and Vungle, developer settings, and shake
 * detection. invoke copies the field to a local once, and every case works from that copy.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.api.entities.PurchaseEvent;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryLogMessages;
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseLogMessages;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdapterLoadResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter;
import com.drabenex.xmediator.mediation.applovin.internal.PreloadedAdStore;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.vungle.ads.BaseAd;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OneShakeDetector;

import kotlin.jvm.functions.Function0;

public final class AdEventDispatchSupplier implements Function0 {
    public final int variant;
    public final Object argument;

    public AdEventDispatchSupplier(Object argument, int variant) {
        this.variant = variant;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Read once so every case uses the same reference.
        Object argument = this.argument;
        // Variants 0 to 6 have cases; all others treat the argument as a OneShakeDetector, so a
        // mismatched argument on that path throws ClassCastException.
        switch (this.variant) {
            case 0: {
                return Banner.describeWaterfallResult((WaterfallResult.Success) argument);
            }
            case 1: {
                return AdRepositoryLogMessages.failureMessage((AdapterLoadResult.Failure) argument);
            }
            case 2: {
                return PurchaseLogMessages.purchaseMessage((PurchaseEvent) argument);
            }
            case 3: {
                PreloadedAdStore adStore = AppLovinInterstitialAdapter.preloadedAdStore;
                return "onShowed zoneId: " + ((AppLovinInterstitialAdapter) argument).loadParams.zoneId;
            }
            case 4: {
                // The placement id is read from the load parameters at invoke time; a null id
                // appears as the text null.
                return "Rewarded call onLoad placement " + ((FacebookRewardedAdapter) argument).loadParams.placementId;
            }
            case 5: {
                return "Interstitial.OnDismissed for: " + ((BaseAd) argument).getPlacementId();
            }
            case 6: {
                return DeveloperSettingsScreen.settingsMessage((DeveloperSettingsScreen) argument);
            }

        }
        return OneShakeDetector.shakeMessage((OneShakeDetector) argument);
    }
}
