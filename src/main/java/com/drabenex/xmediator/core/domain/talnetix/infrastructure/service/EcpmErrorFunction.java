/*
 * Produces an ecpm or initializer error text from a stored exception when invoked, with kind
 * choosing the message.
 */
package com.drabenex.xmediator.core.domain.talnetix.infrastructure.service;

import androidx.camera.camera2.internal.n0_2;

import kotlin.jvm.functions.Function0;

public final class EcpmErrorFunction implements Function0 {
    public final int kind;
    public final Exception error;

    public EcpmErrorFunction(int i, Exception exc) {
        this.kind = i;
        this.error = exc;
    }

    @Override
    public final Object invoke() {
        Exception error = this.error;
        // Kind 0 defers to the initializer's message. Every other kind prefixes "Could not
        // estimate ecpm. Error: " before handing the builder to the helper.
        switch (this.kind) {
            case 0:
                return TalneTixServiceInitializer.Companion.describeFailure(error);
            default:
                StringBuilder builder = new StringBuilder("Could not estimate ecpm. Error: ");
                return n0_2.c(error, builder);
        }
    }
}
