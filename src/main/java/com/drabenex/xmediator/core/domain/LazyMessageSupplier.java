/*
 * Builds log messages lazily. The constructor captures an id and two objects, and invoke() casts
 * them per case and then either delegates to a static formatter or concatenates the text itself.
 * Deferring the work means the string is built only when a caller asks for it. The casts make the
 * argument types a contract between the construction site and the id.
 */
package com.drabenex.xmediator.core.domain;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue;
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PurchasesMetricCalculator;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault;
import com.drabenex.xmediator.mediation.applovin.internal.AppOpenAdapter2;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import network.HttpUrl;

public final class LazyMessageSupplier implements Function0 {
    // Selects which supplier body invoke() runs.
    public final int classId;
    public final Object first;
    public final Object second;

    public LazyMessageSupplier(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return GlobalSemaphore.releaseMessage((Function1) this.first, (GlobalSemaphore) this.second);
            case 1:
                return PurchasesMetricCalculator.returnedMetricMessage((MetricValue) this.first, (MetricKey) this.second);
            case 2:
                IOException ioException = (IOException) this.first;
                HttpUrl hostAtIndex = (HttpUrl) this.second;
                return NetworkHostStatusServiceDefault.hostProblemMessage(ioException, hostAtIndex);
            case 3:
                // Calls bidDescription() on the adapter in first and appends describeAd for the
                // MaxAd in second. The adapter is dereferenced directly, so first must be
                // non-null.
                return ((AppOpenAdapter2) this.first).bidDescription() + " - Loaded  with bidInfo: " + MaxAdUtilsKt.describeAd((MaxAd) this.second);
            default:
                // Every id outside 0 to 3 lands here, so first must be a String and second an
                // instance of the a_2 type named in the cast.
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2.a((String) this.first,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2) this.second);
        }
    }
}
