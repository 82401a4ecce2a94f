/*
 * Holds one object and a selector and produces a message from it on demand. Selector 0 asks
 * SegmentationSessionMetricCalculator about empty ad types for a MetricKey, 1 asks
 * UninitializedAdOpportunityEventTracker about an event, and 2 asks
 * NetworkHostStatusServiceDefault about switching to the main host. Selector 3 and higher build
 * banner-collapse and video-complete texts directly.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey;
import com.drabenex.xmediator.core.domain.tracking.adopportunity.UninitializedAdOpportunityEventTracker;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

public final class EventInfoCallback implements Function0 {
    public final int switching_field;
    public final Object unitId;

    /**
     * Here the value comes before the selector; selector values of 4 and above all give the
     * video-complete text.
     */
    public EventInfoCallback(Object obj, int i) {
        this.switching_field = i;
        this.unitId = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return SegmentationSessionMetricCalculator.emptyAdTypesMessage((MetricKey) this.unitId);
            case 1:
                return UninitializedAdOpportunityEventTracker.notInitializedMessage((AdOpportunityEvent) this.unitId);
            case 2:
                return NetworkHostStatusServiceDefault.switchingToMainMessage((String) this.unitId);
            case 3:
                return "~Banner onAdCollapsed: " + ((LevelPlayAdInfo) this.unitId);
            default:
                return "onVideoComplete: " + ((MBridgeIds) this.unitId);
        }
    }
}
