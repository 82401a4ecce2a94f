/*
 * Formats one stored string into a log message whose prefix is chosen by the integer kind, and
 * kinds above 1 use the Unity Ads loaded prefix.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.mediation.applovin.internal.AdapterInitializer;

import kotlin.jvm.functions.Function0;

public final class TcStringLogSupplier implements Function0 {
    public final int kind;
    public final String value;

    public TcStringLogSupplier(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        String str = this.value;
        switch (this.kind) {
            case 0:
                return ConsentStringUtils.concatStrings("Inform last TCString: ", str);
            case 1:
                AdapterInitializer adapterInitializer = AdapterInitializer.INSTANCE;
                StringBuilder stringBuilder = new StringBuilder("Custom ClassLoader set for ");
                // A null value is appended as the text "null".
                stringBuilder.append(str);
                return stringBuilder.toString();
            default:
                // For example, value "abc" with kind 2 gives "onUnityAdsAdLoaded: abc".
                return "onUnityAdsAdLoaded: " + str;
        }
    }
}
