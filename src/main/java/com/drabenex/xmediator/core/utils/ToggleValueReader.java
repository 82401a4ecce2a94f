/*
 * A Function1 that hands a String to XMediatorToggles.toRemoteLevelKey; other input types throw
 * ClassCastException.
 */
package com.drabenex.xmediator.core.utils;

import kotlin.jvm.functions.Function1;

public final class ToggleValueReader implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return XMediatorToggles.toRemoteLevelKey((String) o);
    }
}
