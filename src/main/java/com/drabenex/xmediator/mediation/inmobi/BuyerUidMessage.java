/*
 * Builds a log message from one string when invoke() is called. Kind 0 labels the string as a
 * buyer UID, and every other kind passes it to AppOpenAds.loadLogMessage.
 */
package com.drabenex.xmediator.mediation.inmobi;

import com.weldedor.android.xmediator.core.api.AppOpenAds;

import kotlin.jvm.functions.Function0;

public final class BuyerUidMessage implements Function0 {
    // Selects which message invoke() builds.
    public final int kind;
    public final String value;

    /**
     * The string comes first in the argument list and the kind second.
     */
    public BuyerUidMessage(String string, int n) {
        this.kind = n;
        this.value = string;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return "buyerUID: " + this.value;
            }
        }
        return AppOpenAds.loadLogMessage(this.value);
    }
}
