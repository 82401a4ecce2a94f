/*
 * Lazily builds log text from two captured objects, with kind choosing between a prefixed cache
 * message, a fullscreen load failure, a waterfall action description and a Facebook banner load
 * config line. The general constructor takes kind, first and second, while the adapter constructor
 * fixes kind to 3.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.api.entities.LoadError;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAction;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActionRunner;
import com.drabenex.xmediator.mediation.facebook.FacebookBannerAdapter;

import kotlin.jvm.functions.Function0;

public final class PayloadMessageSupplier implements Function0 {
    // Selects which message this supplier builds
    public final int kind;
    public final Object first;
    public final Object second;

    public PayloadMessageSupplier(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object firstArg = this.first;
        switch (i) {
            case 0:
                // Kind 0 passes second along as a Function0 without invoking it here.
                return AdCacheRepository.prefixed((String) firstArg, (Function0) this.second);
            case 1:
                return Fullscreen.loadFailedLogMessage((Fullscreen) firstArg, (LoadError) this.second);
            case 2:
                return WaterfallActionRunner.actionMessage((WaterfallActionRunner) firstArg, (WaterfallAction) this.second);
            default:
                FacebookBannerAdapter facebookBannerAdapter = (FacebookBannerAdapter) this.second;
                // Payload is read from first and the adapter from second, so placement P1 with
                // payload abc gives "Banner buildLoadAdConfig placement P1 with payload abc".
                return "Banner buildLoadAdConfig placement " + facebookBannerAdapter.params.placementId + " with payload " + (String) firstArg;
        }
    }

    /**
     * Parameters arrive in adapter, payload order but are stored swapped, payload into first and
     * adapter into second, to match what the default branch reads.
     */
    public PayloadMessageSupplier(FacebookBannerAdapter adapter, String payload) {
        this.kind = 3;
        this.second = adapter;
        this.first = payload;
    }
}
