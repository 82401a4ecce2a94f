/*
 * Passes start, to and the list to a_2.b, in that order rather than the parameter order, and
 * returns its int result.
 */
package com.drabenex.xmediator.core.api.entities;

import java.util.List;

public final class ListIndexHelper {
  public static int indexOfListFrom(List source, int start, int to) {
    return androidx.compose.foundation.layout.a_2.b(start, to, source);
  }
}
