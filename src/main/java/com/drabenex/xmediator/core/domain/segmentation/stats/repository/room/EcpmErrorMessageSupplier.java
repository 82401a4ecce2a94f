/*
 * Builds an error message only when invoke is called, choosing the text by caseIndex. The stored
 * adObject must have the type its case casts it to, or invoke throws ClassCastException.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.functions.Function0;

public final class EcpmErrorMessageSupplier implements Function0 {
    public final int caseIndex;
    public final Object adObject;
    public final Exception error;

    public EcpmErrorMessageSupplier(Object obj, Exception exc, int i) {
        this.caseIndex = i;
        this.adObject = obj;
        this.error = exc;
    }

    @Override
    public final Object invoke() {
        // Case 0 delegates to closeErrorMessage. Every other index builds the app-open text from
        // the ad's runtime class name, and a null error message prints as "Error: null".
        switch (this.caseIndex) {
            case 0:
                return RoomSegmentationSessionStatsRepository.closeErrorMessage((AdType) this.adObject, this.error);
            default:
                return "Could not estimate ecpm. AppOpen class is: " + ((AppOpenAd) this.adObject).getClass().getName() + ". Error: " + this.error.getMessage();
        }
    }
}
