/*
 * Defers building one log or error message until invoke is called, so no string work happens if
 * the message is never requested. The single stored value is cast according to kind, which selects
 * among eight message builders spanning repository config, tracking, host switching and several
 * mediation adapters.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig;
import com.drabenex.xmediator.core.domain.tracking.adopportunity.DefaultAdOpportunityEventTracker;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault;
import com.drabenex.xmediator.mediation.applovin.internal.AppOpenAdapter2;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter;

import java.io.IOException;
import java.util.Map;

import ads.logging.RewardedTalneTixMonitor;

import kotlin.jvm.functions.Function0;

public final class EventMessageThunk implements Function0 {
    public final int kind;
    public final Object value;

    /**
     * Argument order is value then kind, the reverse of the two-object message classes here, which
     * take kind first.
     */
    public EventMessageThunk(final Object value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 each expect one specific type in value. Any other kind, negative ones
        // included, falls to the rewarded-ad text, and a mismatched type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return AdRepositoryFacade.configMessage((AdRepositoryConfig) this.value);
            case 1:
                return DefaultAdOpportunityEventTracker.trackingMessage((AdOpportunityEvent) this.value);
            case 2:
                return NetworkHostStatusServiceDefault.excludedErrorMessage((IOException) this.value);
            case 3:
                return ((ApplovinNativeAdapter) this.value).buildLogMessage("Disabling auto retry");
            case 4:
                return ((AppOpenAdapter2) this.value).bidDescription() + " - disable auto retry";
            case 5:
                return "RewardedMediationCustomAdapter#destroy: " + ((RewardedMediationCustomAdapter) this.value).customData;
            case 6:
                // The map is concatenated through its toString.
                return "PangleLoadParams: error on " + ((Map) this.value);
            default:
                // A null adInfo on the monitor ends in a NullPointerException rather than a
                // message.
                return "Failed to add rewarded ad: " + ((RewardedTalneTixMonitor) this.value).adInfo.getMediation();
        }
    }
}
