/*
 * Wraps a Loadable's destroy call as a Function0 that returns Unit, so it can be handed to an
 * executor and run later.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DestroyLoadableAction implements Function0 {
    public final Loadable loadable;

    @Override
    public final Object invoke() {
        this.loadable.destroy();
        return Unit.INSTANCE;
    }

    public DestroyLoadableAction(Loadable loadable) {
        this.loadable = loadable;
    }
}
