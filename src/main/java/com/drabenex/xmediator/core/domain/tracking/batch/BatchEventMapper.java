/*
 * Renders a BatchResult as "id: event", as formatEvents in BatchLogging.kt does for each result,
 * in a Function1; input of any other type throws ClassCastException.
 */
package com.drabenex.xmediator.core.domain.tracking.batch;

import kotlin.jvm.functions.Function1;

public final class BatchEventMapper implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return ((BatchResult) o).getId() + ": " + ((BatchResult) o).getEvent();
    }
}
