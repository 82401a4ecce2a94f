/*
 * Builds a show-error log message on demand from two stored objects, with id choosing the helper.
 * Id 0 reports a show timeout for a Fullscreen and its InternalLoadResult.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.weldedor.android.xmediator.core.api.AppOpenAds;

import kotlin.jvm.functions.Function0;

public final class ShowErrorSupplier implements Function0 {

    public final int id;
    public final Object first;
    public final Object second;

    public ShowErrorSupplier(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object second = this.second;
        Object first = this.first;
        switch (id) {
            case 0:
                return Fullscreen.ShowListenerAdapter.showTimeoutLogMessage((Fullscreen) first, (InternalLoadResult) second);
            // Every id other than 0 reads first as a placement string and second as a ShowError
            // for AppOpenAds. Casting happens only when invoke runs.
            default:
                return AppOpenAds.placementShowErrorMessage((String) first, (ShowError) second);
        }
    }
}
