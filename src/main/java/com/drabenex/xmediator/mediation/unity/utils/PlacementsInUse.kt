/*
 * The adapters that hold each Unity placement (or load object id) at the moment, weakly, so that
 * one placement is loaded by one adapter at a time.
 */
package com.drabenex.xmediator.mediation.unity.utils

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class PlacementsInUse<T> {
    val placements: MutableMap<String, WeakReference<T>> = ConcurrentHashMap()
}
