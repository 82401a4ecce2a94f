/*
 * A Function1 that hands a String to XMediatorToggles.isRemoteLevelKey; other input types throw
 * ClassCastException.
 */
package com.drabenex.xmediator.core.utils;

import kotlin.jvm.functions.Function1;

public final class ToggleDescriptionReader implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return XMediatorToggles.isRemoteLevelKey((String) o);
    }
}
