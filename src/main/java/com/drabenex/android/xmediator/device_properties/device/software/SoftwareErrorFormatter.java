/*
 * Passes an exception and a partly built message straight to a helper and returns its string.
 */
package com.drabenex.android.xmediator.device_properties.device.software;

import androidx.camera.camera2.internal.n0_2;

public final class SoftwareErrorFormatter {
    public static String describeException(Exception e, StringBuilder stringBuilder) {
        return n0_2.c(e, stringBuilder);
    }
}
