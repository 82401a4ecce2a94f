/*
 * Formats one stored string into a log line whose prefix depends on the kind: 0 reports the last
 * US privacy string, and any other value reports an initialization applied as false.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.mediation.applovin.internal.AdapterInitializer;

import kotlin.jvm.functions.Function0;

public final class UsPrivacyLogSupplier implements Function0 {
    public final int kind;
    public final String value;

    public UsPrivacyLogSupplier(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        String str = this.value;
        switch (this.kind) {
            case 0:
                return ConsentStringUtils.concatStrings("Inform last USPrivacy: ", str);
            default:
                AdapterInitializer adapterInitializer = AdapterInitializer.INSTANCE;
                // For example, value "net" with kind 1 gives "Applied initialization false for
                // net".
                StringBuilder stringBuilder = new StringBuilder("Applied initialization false for ");
                stringBuilder.append(str);
                return stringBuilder.toString();
        }
    }
}
