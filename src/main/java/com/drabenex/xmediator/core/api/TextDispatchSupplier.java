/*
 * Defers building a message from one string: variant 0 formats it as a native placement message,
 * and every other variant treats it as an unknown ad type target for capping.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper;

import kotlin.jvm.functions.Function0;

public final class TextDispatchSupplier implements Function0 {
    public final int variant;
    /**
     * Holding a String rather than an Object means invoke needs no cast, unlike the other dispatch
     * suppliers.
     */
    public final String argument;

    public TextDispatchSupplier(String argument, int variant) {
        this.variant = variant;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return Native.placementMessage(this.argument);
            }

        }
        return CappingMapper.unknownAdTypeTargetMessage(this.argument);
    }
}
