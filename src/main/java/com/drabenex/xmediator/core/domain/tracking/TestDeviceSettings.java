/*
 * Holds one flag that says whether the device is a test device. Two instances with the same flag
 * are equal and have the same hash.
 */
package com.drabenex.xmediator.core.domain.tracking;

import androidx.camera.core.impl.a0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TestDeviceSettings {
    public final boolean isTestDevice;

    public TestDeviceSettings(boolean isTestDevice) {
        this.isTestDevice = isTestDevice;
    }

    @Override
    @NotNull
    public final String toString() {
        // The text begins with "TestDeviceSettings(isTestDevice=" and ends with ')', with the flag
        // value written between them.
        return a0_2.b(new StringBuilder("TestDeviceSettings(isTestDevice="), this.isTestDevice, ')');
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestDeviceSettings)) {
            return false;
        }
        TestDeviceSettings testDeviceSettings = (TestDeviceSettings)other;
        // Equality depends only on the flag, which matches hashCode below, so instances behave
        // consistently as keys in sets and maps.
        return this.isTestDevice == testDeviceSettings.isTestDevice;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isTestDevice);
    }
}
