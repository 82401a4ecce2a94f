/*
 * Defers either an interstitial ad request or an interstitial show-error message behind Function0,
 * choosing by the id given at construction each time invoke() runs.
 */
package com.drabenex.xmediator.core.domain.adprovider;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheRequest;
import com.weldedor.android.xmediator.core.api.InterstitialAds;

import kotlin.jvm.functions.Function0;

public final class InterstitialShowSupplier implements Function0 {
    // Selects which supplier body invoke() runs.
    public final int classId;
    public final Object first;
    public final Object second;

    public InterstitialShowSupplier(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 0 requests an ad through InterstitialAdProvider. Any other id, such as 1, formats a
        // show error from a String and a ShowError, so the captured arguments must match the
        // branch the id selects.
        switch (this.classId) {
            case 0:
                return InterstitialAdProvider.requestAd((InterstitialAdProvider) this.first, (AdCacheRequest) this.second);
            default:
                return InterstitialAds.showErrorMessage((String) this.first, (ShowError) this.second);
        }
    }
}
