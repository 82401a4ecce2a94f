/*
 * A Function1 whose variant picks the action. Variant 0 passes a String to
 * XMediatorToggles.toRemoteCategoryKey and returns its result; any other value unboxes a Boolean
 * and returns Unit.
 */
package com.drabenex.xmediator.core.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleCallback implements Function1 {
    public final int variant;

    public ToggleCallback(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object o) {
        switch (variant) {
            case 0:
                return XMediatorToggles.toRemoteCategoryKey((String) o);
            default:
                {
                    ((Boolean) o).booleanValue();
                    return Unit.INSTANCE;
                }
        }
    }
}
