/*
 * Builds a log line reporting the consent flag stored at construction, and rebuilds it on every
 * invoke() call.
 */
package com.drabenex.xmediator.mediation.inmobi;

import kotlin.jvm.functions.Function0;

public final class ConsentValueMessage implements Function0 {
    public final boolean hasUserConsent;

    public ConsentValueMessage(boolean bl) {
        this.hasUserConsent = bl;
    }

    @Override
    public final Object invoke() {
        return "Setting setHasUserConsent with value: " + this.hasUserConsent;
    }
}
