/*
 * Turns a WaterfallNetwork row into a map of two entries: its network under "network" and its ecpm
 * under "cpm".
 */
package com.drabenex.xmediator.core.domain.stats;

import java.util.Map;

import com.drabenex.xmediator.core.infrastructure.room.WaterfallNetwork;

import kotlin.Pair;
import kotlin.collections.w0_2;

public final class RoomStatsMapKt {
    public static final Map<String, Object> toStatsMap(WaterfallNetwork waterfallNetwork) {
        // The ecpm field is stored under the key "cpm", so anyone reading the map must use that
        // key and not the field name.
        Pair[] pairArray = new Pair[]{new Pair<Object, Object>("network", waterfallNetwork.network), new Pair<Object, Object>("cpm", waterfallNetwork.ecpm)};
        return w0_2.h(pairArray);
    }
}
