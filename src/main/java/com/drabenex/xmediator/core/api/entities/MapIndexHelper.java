/*
 * Forwards the map and the current and ecpm ints to i.b, in the order received, and returns its
 * int result.
 */
package com.drabenex.xmediator.core.api.entities;

import androidx.privacysandbox.ads.adservices.adselection.i;

import java.util.Map;

public final class MapIndexHelper {
  public static int indexOfMapFrom(Map map, int current, int ecpm) {
    return i.b(map, current, ecpm);
  }
}
