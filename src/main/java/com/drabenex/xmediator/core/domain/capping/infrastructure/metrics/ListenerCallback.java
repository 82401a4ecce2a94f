/*
 * Delays one of four calls on two stored objects until invoke. Selector 0 describes a metric
 * result through PropertiesMetrics, 1 passes a listener and status to
 * InitializationNotifier.notifyStatus, and 2 builds a rewarded show-error message for a placement
 * string. Any other selector removes a native listener through NativeEventNotifier.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue;
import com.moloco.sdk.internal.publisher.InitializationNotifier;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;
import com.weldedor.android.xmediator.core.api.NativeAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier;

import kotlin.jvm.functions.Function0;

public final class ListenerCallback implements Function0 {
    /**
     * Both fields are untyped, and each branch casts them in a fixed order. A caller that swaps
     * them, for example by passing the MetricKey first for selector 0, gets a ClassCastException
     * at invoke time rather than at construction.
     */
    public final Object first;
    public final Object second;
    public final int switching_field;

    public ListenerCallback(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return PropertiesMetrics.describeResult((MetricValue) this.first, (MetricKey) this.second);
            case 1:
                return InitializationNotifier.notifyStatus((MolocoInitializationListener) this.first, (MolocoInitStatus) this.second);
            case 2:
                return RewardedAds.showPlacementErrorMessage((String) this.first, (ShowError) this.second);
            default:
                return NativeEventNotifier.removeListenerOnMain((NativeEventNotifier) this.first, (NativeAds.Listener) this.second);
        }
    }
}
