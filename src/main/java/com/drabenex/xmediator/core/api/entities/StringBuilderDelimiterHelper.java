/*
 * Forwards a builder, a key and a delimiter character to s0_2.d and returns that call's string
 * unchanged.
 */
package com.drabenex.xmediator.core.api.entities;

import androidx.camera.camera2.internal.s0_2;

public final class StringBuilderDelimiterHelper {
  public static String appendWithDelimiter(StringBuilder builder, String key, char delimiter) {
    return s0_2.d(builder, key, delimiter);
  }
}
