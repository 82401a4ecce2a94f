/*
 * Builds a log line that reports a changed key and its integer value, so key "a" with 1 gives "Key
 * Changed: a with value: 1".
 */
package com.drabenex.xmediator.consent.infrastructure;

import kotlin.jvm.functions.Function0;

public final class KeyChangedMessageSupplier implements Function0 {
    public final String key;
    public final int value;

    public KeyChangedMessageSupplier(String str, int i) {
        this.key = str;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        return "Key Changed: " + this.key + " with value: " + this.value;
    }
}
