/*
 * Binds two captured arguments to one of four static calls and delays that call until invoke()
 * runs. The constructor stores an id and two untyped objects, and invoke() casts them to the types
 * the selected case expects. Callers must pair each id with arguments of matching types, because a
 * mismatch shows up as a ClassCastException only when invoke() runs.
 */
package com.drabenex.xmediator.core.domain;

import com.drabenex.xmediator.core.api.entities.MediationResult;
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey;
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PurchasesMetricCalculator;
import com.drabenex.xmediator.core.domain.initialization.ConsentDecision;
import com.drabenex.xmediator.core.domain.initialization.ConsentStorageContext;
import com.drabenex.xmediator.mediation.google_ads.internal.AdLoadParams;
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdapterImpl;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredResultSupplier implements Function0 {
    // Selects which supplier body invoke() runs.
    public final int classId;
    /**
     * Its expected type depends on classId: a Function1 for id 0, a MetricKey for id 1, a
     * MediationResult for id 2 and a LoadAdError otherwise.
     */
    public final Object first;
    public final Object second;

    public DeferredResultSupplier(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return GlobalSemaphore.acquireMessage((Function1) this.first, (GlobalSemaphore) this.second);
            case 1:
                return PurchasesMetricCalculator.noReportMessage((MetricKey) this.first, (CappingContext) this.second);
            case 2:
                return ConsentStorageContext.saveConsent((MediationResult) this.first, (ConsentDecision) this.second);
            default:
                // The default case reads loadParams from the adapter held in second, so second
                // must be a non-null BannerAdapterImpl or this line throws.
                AdLoadParams adLoadParams = ((BannerAdapterImpl) this.second).loadParams;
                return GoogleAdCallbacksKt.formatLoadError((LoadAdError) this.first, adLoadParams);
        }
    }
}
