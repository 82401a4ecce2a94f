/*
 * Deferred log text for setDoNotSell; false gives "Setting setDoNotSell with value: false".
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class SetDoNotSellLog implements Function0 {
    public final boolean value;

    public SetDoNotSellLog(boolean value) {
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Reading INSTANCE forces AppLovinInitializer's class initialization before the text is
        // built.
        AppLovinInitializer initializer = AppLovinInitializer.INSTANCE;
        return "Setting setDoNotSell with value: " + this.value;
    }
}
