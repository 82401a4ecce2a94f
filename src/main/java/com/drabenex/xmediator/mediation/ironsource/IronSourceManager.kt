/*
 * Maps instance ids to weakly held listeners, so each id has at most one live owner. register and
 * unregister are synchronized on the manager. Once a listener is garbage-collected, getInstance
 * returns null and a new register can claim the id.
 */
package com.drabenex.xmediator.mediation.ironsource

import java.lang.ref.WeakReference

abstract class IronSourceManager<T> {
    private val instances: HashMap<String, WeakReference<T>> = HashMap()

    fun getInstance(instanceId: String): T? = instances[instanceId]?.get()

    @Synchronized
    fun register(listener: T, instanceId: String): Boolean {
        val instance = getInstance(instanceId)
        if (instance == null) {
            instances[instanceId] = WeakReference(listener)
            return true
        }
        return false
    }

    @Synchronized
    fun unregister(listener: T, instanceId: String) {
        // An identity check, so a caller that does not hold the id cannot remove another's entry.
        if (getInstance(instanceId) === listener) {
            instances.remove(instanceId)
        }
    }
}
