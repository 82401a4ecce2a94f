/*
 * Adapts BatchLogging.describeEvent into a Function1 over a BatchResult; input of any other type
 * throws ClassCastException.
 */
package com.drabenex.xmediator.core.domain.tracking.batch;

import kotlin.jvm.functions.Function1;

public final class BatchEventMapper implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return BatchLogging.describeEvent((BatchResult) o);
    }
}
