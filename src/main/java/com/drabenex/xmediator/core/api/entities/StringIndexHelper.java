/*
 * Passes the arguments to g3_2.b in the order start, to, source rather than the order received,
 * and returns its int.
 */
package com.drabenex.xmediator.core.api.entities;

import androidx.camera.camera2.internal.g3_2;

public final class StringIndexHelper {
  public static int indexOfFrom(String source, int start, int to) {
    return g3_2.b(start, to, source);
  }
}
