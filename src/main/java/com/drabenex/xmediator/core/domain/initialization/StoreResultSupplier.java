/*
 * Defers one of two messages built from a single string. Kind 0 delegates to the settings
 * initializer, and every other kind builds the storing-result text.
 */
package com.drabenex.xmediator.core.domain.initialization;

import kotlin.jvm.functions.Function0;

// Shared message supplier; kind selects which message is built from the text.
public final class StoreResultSupplier implements Function0 {
    public final int kind;
    public final String text;

    public StoreResultSupplier(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.text;
        switch (this.kind) {
            case 0:
                return DefaultSettingsInitializer.reinitFailureMessage(str);
            // Any kind other than 0 yields "Storing ad result for " followed by the text. A null
            // text renders as "null".
            default:
                return "Storing ad result for " + str;
        }
    }
}
