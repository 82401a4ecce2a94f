/*
 * The live ad object per ad unit id, held weakly; an entry is removed only by the object that
 * holds it.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import java.lang.ref.WeakReference

internal class InstanceRegistry<T : Any> {
    val instances: MutableMap<String, WeakReference<T>> = mutableMapOf()

    fun remove(key: String, value: T) {
        if (instances[key]?.get() === value) {
            instances.remove(key)
        }
    }
}
