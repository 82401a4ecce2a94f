/*
 * Sets out persistence for test-device settings. Saving takes the settings together with a
 * ConsentStorageContext, and loading takes a continuation and returns either the settings or the
 * suspension marker.
 */
package com.drabenex.xmediator.core.domain.tracking;

import com.drabenex.xmediator.core.domain.initialization.ConsentStorageContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TestDeviceDataSource {
    /**
     * ConsentStorageContext is passed as the second argument, which ties the save to that caller's
     * frame.
     */
    @Nullable
    public Object saveTestDeviceSettings(@NotNull TestDeviceSettings testDeviceSettings, @NotNull ConsentStorageContext consentStorageContext);

    @Nullable
    public Object loadTestDeviceSettings(@NotNull ContinuationImpl continuation);
}
