/*
 * Supplies the text "Adapter isReady() called - Result: " followed by the stored flag, for example
 * ending in "true".
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class GoogleAdapterIsReadyLog implements Function0 {
    public final boolean ready;

    public GoogleAdapterIsReadyLog(boolean z) {
        this.ready = z;
    }

    @Override
    public final Object invoke() {
        return "Adapter isReady() called - Result: " + this.ready;
    }
}
