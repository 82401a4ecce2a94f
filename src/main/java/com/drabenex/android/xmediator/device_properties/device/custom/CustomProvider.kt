/*
 * Holds key/value pairs supplied by callers and reports them as device properties. setProperty
 * adds an entry or overwrites one with the same key, keeping insertion order. initialize discards
 * every stored entry, and getProperties returns a newly built map.
 */
package com.drabenex.android.xmediator.device_properties.device.custom

import android.app.Application
import com.drabenex.android.xmediator.device_properties.domain.DeviceInfoSource
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel

internal class CustomProvider : DeviceInfoSource {

    /**
     * Fixed at LOW, so neither level branch in getProperties matches and only customProperties
     * contributes entries.
     */
    private val infoLevel: InfoLevel = InfoLevel.LOW
    private var customProperties = linkedMapOf<String, Any?>()
    private val mediumProperties = mapOf<String, Any?>()
    private val highProperties = mapOf<String, Any?>()

    fun setProperty(property: Pair <String, Any?>) {
        customProperties[property.first] = property.second
    }

    override fun initialize(application: Application) {
        customProperties = linkedMapOf()
    }

    /**
     * The + operator builds a new map, so a returned result is not changed by later setProperty or
     * initialize calls.
     */
    override fun getProperties() = (customProperties +
            (if (infoLevel == InfoLevel.MEDIUM) mediumProperties else mapOf())) +
            (if (infoLevel == InfoLevel.HIGH) highProperties else mapOf())
}
