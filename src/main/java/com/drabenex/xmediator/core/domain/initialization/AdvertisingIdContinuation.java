/*
 * Holds the resumption state for DefaultSettingsInitializer.initializeAdvertisingId. It keeps the
 * owning initializer, the value delivered on resume and a label counter, and re-enters that method
 * with itself as the continuation.
 */
package com.drabenex.xmediator.core.domain.initialization;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer", f = "DefaultSettingsInitializer.kt", l = {210}, m = "initializeAdvertisingId")
public final class AdvertisingIdContinuation extends nm.d_2 {
    // The value or failure delivered when the suspended call resumes, read by
    // initializeAdvertisingId on re-entry.
    public Object result;
    public final DefaultSettingsInitializer this$0;
    // Step counter for the suspend method. Its sign bit is set on resume.
    public int label;

    public AdvertisingIdContinuation(DefaultSettingsInitializer defaultSettingsInitializer, nm.d_2 continuation) {
        super(continuation);
        this.this$0 = defaultSettingsInitializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // The delivered value must be stored before re-entry, because the method reads it from
        // this object rather than from a parameter.
        this.result = obj;
        // Setting the sign bit tells initializeAdvertisingId that it is being resumed with this
        // object and should not start a fresh call.
        this.label |= Integer.MIN_VALUE;
        // The middle argument is passed as null, so on resumption the method must not rely on it.
        return DefaultSettingsInitializer.initializeAdvertisingId(this.this$0, null, this);
    }
}
