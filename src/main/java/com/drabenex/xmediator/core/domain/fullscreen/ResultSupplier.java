/*
 * Produces a log message on demand by passing two stored objects to a helper picked by id. Id 0
 * uses Fullscreen.missingCloseActionMessage, and every other id uses
 * CacheableAd.updatedPropertyLogMessage.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource;

import kotlin.jvm.functions.Function0;

public final class ResultSupplier implements Function0 {

    public final int id;
    public final Object first;
    public final Object second;

    public ResultSupplier(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object second = this.second;
        // Both objects are cast at invoke time, so a type mismatch shows up only when the message
        // is requested, not when the supplier is built.
        Object first = this.first;
        switch (id) {
            case 0:
                return Fullscreen.missingCloseActionMessage((Fullscreen) first, (LoadResultSource) second);
            default:
                return CacheableAd.updatedPropertyLogMessage((CacheableAd) first, (MediationAdapterProperty.Updated) second);
        }
    }
}
