/*
 * Builds log message text on demand, choosing the message by id and casting value to the type that
 * message needs. The text is built only when invoke runs, not at construction. A value of the
 * wrong type for its id fails with a ClassCastException.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitReasonsProvider;
import com.drabenex.xmediator.mediation.applovin.internal.AdapterInitializer;
import com.drabenex.xmediator.mediation.facebook.FacebookBannerAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter;

import kotlin.jvm.functions.Function0;

public final class MessageSupplier implements Function0 {

    public final int id;
    public final Object value;

    /**
     * Unlike the sibling suppliers, the value comes before the id here.
     */
    public MessageSupplier(Object value, int id) {
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object value = this.value;
        switch (id) {
            case 0:
                return Fullscreen.showLogMessage((LoadResultSource) value);
            case 1:
                return AppExitReasonsProvider.securityExceptionMessage((SecurityException) value);
            case 2:
                // Touches AdapterInitializer so that the class is initialized.
                Object adapterClassNames = AdapterInitializer.adapterClassNames;
                // For example, the value "x" gives "Applied status FAILURE for x".
                return "Applied status FAILURE for " + ((String) value);
            case 3:
                return "Banner onAdLoaded placement " + ((FacebookBannerAdapter) value).format.placementId;
            case 4:
                return ((GoogleAdsNativeAdapter) value).logMessage("Clicked");
            // Any id outside 0 to 4 ends up here and treats value as an InMobiBannerAdapter.
            default:
                return "onAdFetchFailed placementId:" + ((InMobiBannerAdapter) value).format.placementId;
        }
    }
}
