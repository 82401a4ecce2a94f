/*
 * A Function1 that hands a String to XMediatorToggles.isRemoteDevKey; other input types throw
 * ClassCastException.
 */
package com.drabenex.xmediator.core.utils;

import kotlin.jvm.functions.Function1;

public final class ToggleEnabledReader implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return XMediatorToggles.isRemoteDevKey((String) o);
    }
}
