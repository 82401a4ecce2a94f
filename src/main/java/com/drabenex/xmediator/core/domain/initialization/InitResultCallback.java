/*
 * Wraps one of two callbacks in a single Function1, with kind deciding how the argument is cast
 * and where it goes. Kind 0 forwards an InitResult to a stored callback. Any other kind updates a
 * stored MutableState with a Boolean.
 */
package com.drabenex.xmediator.core.domain.initialization;

import androidx.compose.runtime.MutableState;

import com.drabenex.xmediator.core.api.entities.InitResult;

import kotlin.jvm.functions.Function1;

// Shared callback; kind selects how the argument is handled.
public final class InitResultCallback implements Function1 {
    public final int kind;
    public final Object value;

    public InitResultCallback(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The stored value must be a Function1, and the argument must be an InitResult.
                return DefaultSettingsInitializer.notifyInitResult((Function1) this.value, (InitResult) obj);
            // Every kind except 0 requires the argument to be a Boolean. It is unboxed, so a null
            // argument throws NullPointerException.
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.h_2.a((MutableState) this.value, ((Boolean) obj).booleanValue());
        }
    }
}
