/*
 * Packs a case number and one captured object into a Kotlin Function0, so that a message or value
 * is built only when invoke is called and not when the instance is created. Invoke switches on the
 * number, casts the captured object to the type that branch expects, and then either passes it to
 * a static helper or joins its fields into a string. Both fields are final, so each instance
 * always runs the same branch every time it is invoked.
 */
package com.drabenex.xmediator.core.api;

import android.content.pm.PackageManager;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingResult;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.infrastructure.providers.ApplicationInfoProvider;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.vungle.ads.VungleError;
import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault;

import kotlin.jvm.functions.Function0;

// Runs one of several captured-object lambdas, selected by case index.
public final class ObjectCaseSupplier implements Function0 {
    /**
     * Values 0 through 10 pick a named branch; any other value, such as 11 or -1, runs the default
     * branch.
     */
    public final int caseIndex;
    /**
     * Its runtime type must match the branch chosen by caseIndex (case 3 needs the interstitial
     * adapter, case 8 the error), or the cast in invoke throws ClassCastException.
     */
    public final Object captured;

    /**
     * The object comes first and the case number second, which is the reverse of the two-value
     * suppliers.
     */
    public ObjectCaseSupplier(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Banner.fireAutoLoadCallback((Banner) this.captured);
            case 1:
                return Fullscreen.cappedLogMessage((CappingResult) this.captured);
            case 2:
                return ApplicationInfoProvider.describeNameNotFound((PackageManager.NameNotFoundException) this.captured);
            case 3: {
                // The cast is done once into a local so both fields are read from the same
                // adapter; a null captured value throws NullPointerException at the first field
                // read.
                AppLovinInterstitialAdapter adapter = (AppLovinInterstitialAdapter) this.captured;
                return "onDestroy zoneId: " + adapter.loadParams.zoneId + " wasAdded: " + adapter.wasAdded;
            }
            case 4:
                return "Rewarded onAdClicked placement " + ((FacebookRewardedAdapter) this.captured).loadParams.placementId;
            case 5:
                return ((GoogleAdsNativeAdapter) this.captured).formatLog("Native Ad is null");
            case 6:
                return "onAdWillDisplay placementId:" + ((InMobiFullscreenAdapter) this.captured).loadParams.placementId;
            case 7:
                return "onCloseBanner for " + ((MBridgeIds) this.captured);
            case 8:
                // The same captured error is cast twice, once for the code and once for the
                // message, so the output reads like "Interstitial.ShowOnError: Code 7 - text".
                return "Interstitial.ShowOnError: Code " + ((VungleError) this.captured).getCode() + " - " + ((VungleError) this.captured).getErrorMessage();
            case 9:
                return AppOpenAds.showPlacementLogMessage((String) this.captured);
            case 10:
                return DeveloperSettingsScreen.onInterstitialReadyClicked((DeveloperSettingsScreen) this.captured);
            default:
                // Every index outside 0–10 lands here, so for those indexes the captured object
                // must be a NullPointerException.
                return PackageManagerServiceDefault.nullPointerMessage((NullPointerException) this.captured);
        }
    }
}
