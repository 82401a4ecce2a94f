/*
 * Hands the builder, the list and the delimiter character to d_2.b in the workaround package, in
 * the order received, and returns the string it produces.
 */
package com.drabenex.xmediator.core.api.entities;

import java.util.List;

public final class ListDelimiterHelper {
  public static String joinListWithDelimiter(StringBuilder builder, List source, char delimiter) {
    return androidx.camera.camera2.internal.compat.workaround.d_2.b(builder, source, delimiter);
  }
}
