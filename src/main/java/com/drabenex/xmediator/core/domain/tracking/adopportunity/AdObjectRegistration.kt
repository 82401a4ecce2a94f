/*
 * Adds one loaded ad object to, or removes it from, the registry the ad opportunity tracker reads.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

internal interface AdObjectRegistration {
    fun register()
    fun unregister()
}
