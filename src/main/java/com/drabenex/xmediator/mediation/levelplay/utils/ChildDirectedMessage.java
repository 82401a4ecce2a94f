/*
 * Builds a log line reporting the stored child-directed flag, and only when invoke() runs.
 */
package com.drabenex.xmediator.mediation.levelplay.utils;

import kotlin.jvm.functions.Function0;

public final class ChildDirectedMessage implements Function0 {
    public final boolean childDirected;

    public ChildDirectedMessage(boolean bl) {
        this.childDirected = bl;
    }

    @Override
    public final Object invoke() {
        return "Setting isChildDirected: " + this.childDirected;
    }
}
