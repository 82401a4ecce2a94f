/*
 * Builds a log message from two stored objects whose types depend on the integer kind: two strings
 * for a key change, a bridge error and an action, or a network name and an exception. Kind 2 and
 * any higher value reach the default branch.
 */
package com.drabenex.xmediator.consent.infrastructure;

import androidx.camera.camera2.internal.n0_2;

import com.drabenex.xmediator.core.domain.waterfall.actions.Action;
import com.drabenex.xmediator.core.domain.waterfall.actions.ProcessBridgeError;
import com.drabenex.xmediator.mediation.levelplay.utils.AdapterDisabler;

import kotlin.jvm.functions.Function0;

public final class ActionLogSupplier implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionLogSupplier(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "Key Changed: " + ((String) this.first) + " with value: " + ((String) this.second);
            case 1:
                ProcessBridgeError processBridgeError = (ProcessBridgeError) this.first;
                return ProcessBridgeError.actionMessage(processBridgeError, (Action) this.second);
            default:
                AdapterDisabler adapterDisabler = AdapterDisabler.INSTANCE;
                // The prefix ends in a space, as in "Failed to apply Custom ClassLoader for x ",
                // and then the builder and the exception go to a helper whose string is returned.
                StringBuilder builder = new StringBuilder("Failed to apply Custom ClassLoader for ").append((String) this.first).append(' ');
                Exception exception = (Exception) this.second;
                return n0_2.c(exception, builder);
        }
    }
}
