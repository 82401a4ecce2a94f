/*
 * Builds a load log line from one string when invoke() runs. Kind 0 reports a class being loaded,
 * and every other kind reports an interstitial ad unit being loaded.
 */
package com.drabenex.xmediator.mediation.levelplay.utils;

import kotlin.jvm.functions.Function0;

public final class AdLoadLogMessage implements Function0 {
    // Selects which message invoke() builds.
    public final int kind;
    public final String value;

    /**
     * The string comes before the kind in the argument list.
     */
    public AdLoadLogMessage(String string, int n) {
        this.kind = n;
        this.value = string;
    }

    @Override
    public final Object invoke() {
        Object object = this.value;
        switch (this.kind) {
            case 0: {
                return "CL loading class: " + (String)object;
            }
        }
        return "Interstitial - Loading adunit " + (String)object;
    }
}
