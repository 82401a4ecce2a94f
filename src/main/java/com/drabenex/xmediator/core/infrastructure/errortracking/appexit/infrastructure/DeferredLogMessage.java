/*
 * Builds a log message lazily. The text and kind are stored at construction, and invoke turns them
 * into a String only when it runs, so the formatting work happens at call time rather than when
 * the object is created.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure;

import com.drabenex.xmediator.mediation.levelplay.utils.AdapterDisabler;
import com.weldedor.xmediator.tools.mibefen.utils.MibeFenUtilsKt;

import kotlin.jvm.functions.Function0;

public final class DeferredLogMessage implements Function0 {
    public final int kind;
    public final String text;

    public DeferredLogMessage(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        String text = this.text;
        // kind selects which message is built from the text.
        switch (this.kind) {
            // Kind 0 goes to AppExitErrorFormatter. Kind 1 puts a fixed prefix before the text.
            // Every other value, including negative ones, goes to formatLaunchError.
            case 0:
                return AppExitErrorFormatter.format(text);
            case 1:
                AdapterDisabler instance = AdapterDisabler.INSTANCE;
                return "Custom ClassLoader set for " + text;
            default:
                return MibeFenUtilsKt.formatLaunchError(text);
        }
    }
}
