/*
 * Ends a partly built message with the exception's message and returns the text.
 */
package com.drabenex.android.xmediator.device_properties.device.software;

public final class SoftwareErrorFormatter {
    public static String describeException(Exception e, StringBuilder stringBuilder) {
        return stringBuilder.append(e.getMessage()).toString();
    }
}
