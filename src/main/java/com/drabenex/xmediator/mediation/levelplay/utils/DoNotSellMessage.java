/*
 * Builds a log line reporting the stored do-not-sell flag, and only when invoke() runs.
 */
package com.drabenex.xmediator.mediation.levelplay.utils;

import kotlin.jvm.functions.Function0;

public final class DoNotSellMessage implements Function0 {
    public final boolean doNotSell;

    public DoNotSellMessage(boolean bl) {
        this.doNotSell = bl;
    }

    @Override
    public final Object invoke() {
        return "Setting doNotSell: " + this.doNotSell;
    }
}
