/*
 * Defers one of two messages built from a single string. Kind 0 produces the initializer's log
 * text. Any other kind produces the registry's message about removing an ad object.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectsRegistry;

import kotlin.jvm.functions.Function0;

// Shared message supplier; kind selects which message is built from the text.
public final class TrackingSupplier implements Function0 {
    public final int kind;
    public final String text;

    public TrackingSupplier(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.text;
        switch (this.kind) {
            case 0:
                // Kind 0 passes the text to Initialize.initLogMessage unchanged.
                return Initialize.initLogMessage(str);
            // Every kind other than 0 uses the removal message.
            default:
                return LoadedAdObjectsRegistry.removingAdObjectMessage(str);
        }
    }
}
