/*
 * Lets one Function0 class stand in for ten different deferred message or value builders. The
 * constructor stores a captured object and an integer kind. Only invoke reads them, casting the
 * object to the type that kind expects. A kind paired with the wrong object type fails with
 * ClassCastException, so kind and value must be chosen together.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import android.content.Context;

import androidx.compose.runtime.State;
import androidx.datastore.DataStoreFile;

import com.drabenex.xmediator.core.api.entities.PurchaseEvent;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter;
import com.drabenex.xmediator.mediation.applovin.internal.PreloadedAdStore;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.drabenex.xmediator.mediation.mintegral.MintegralInterstitialAdapter;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.t_2$a;
import com.ogury.core.OguryError;
import com.vungle.ads.VungleError;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider;

import java.io.File;
import java.util.HashSet;

import kotlin.jvm.functions.Function0;

import session.t_2;

// Runs one of several lambda bodies, chosen by kind, on the captured value.
public final class DeferredMessageSupplier implements Function0 {
    /**
     * Picks the branch in invoke. 0 to 8 each have their own case, and any other number, negative
     * ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * The captured argument, cast in invoke to the type the chosen kind needs.
     */
    public final Object value;

    public DeferredMessageSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.value;
        // The string is built only when invoke runs, not when the object is made, so a caller that
        // never invokes it never pays for the concatenation.
        switch (this.kind) {
            case 0:
                return PurchaseEventMessages.describe((PurchaseEvent) obj);
            case 1:
                PreloadedAdStore preloadedAdStore = AppLovinInterstitialAdapter.adStore;
                // Example: kind 1 with an adapter whose loadParams.placementId is "Z" gives "Early
                // release of zoneId Z".
                return "Early release of zoneId " + ((AppLovinInterstitialAdapter) obj).loadParams.placementId;
            case 2:
                return "Rewarded onLoggingImpression placement " + ((FacebookRewardedAdapter) obj).params.placementId;
            case 3:
                HashSet<String> unitIds = MintegralInterstitialAdapter.unitIds;
                return "call onLoad unitId: " + ((MintegralInterstitialAdapter) obj).loadParams.placementId;
            case 4:
                return "Init failed: " + ((OguryError) obj);
            case 5:
                VungleError vungleError = (VungleError) obj;
                // Joins the VungleError code and message, giving, for code 7 and message "x",
                // "Rewarded.LoadOnError: Code 7 - x".
                return "Rewarded.LoadOnError: Code " + vungleError.getCode() + " - " + vungleError.getErrorMessage();
            case 6:
                return t_2$a.a((State) obj);
            case 7:
                return DeveloperSettingsScreen.render((DeveloperSettingsScreen) obj);
            case 8:
                return MetaViaAdMobNetworkStatusProvider.errorMessage((Exception) obj);
            // Reached for kind 9 or any unlisted kind. It resolves a data store file under the
            // given Context, passes it to t_2.b and returns the File itself rather than a message.
            default:
                File file = DataStoreFile.dataStoreFile((Context) obj, "firebaseSessions/sessionDataStore.data");
                t_2.b(file);
                return file;
        }
    }
}
