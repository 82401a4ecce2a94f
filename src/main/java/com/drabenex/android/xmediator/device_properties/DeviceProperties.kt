/*
 * Singleton that merges the property maps of DeviceInfoSource providers into one ordered map,
 * choosing providers by their exact Kotlin class. Callers pass the wanted classes to
 * collectProperties and get back a new LinkedHashMap. Custom key/value pairs go through
 * setCustomProperty to the single CustomProvider held here.
 */
package com.drabenex.android.xmediator.device_properties

import com.drabenex.android.xmediator.device_properties.device.custom.CustomProvider
import com.drabenex.android.xmediator.device_properties.device.hardware.HardwareProvider
import com.drabenex.android.xmediator.device_properties.device.lifecycle.LifecycleProvider
import com.drabenex.android.xmediator.device_properties.device.memory.MemoryInfoProvider
import com.drabenex.android.xmediator.device_properties.device.network.CarrierInfoProvider
import com.drabenex.android.xmediator.device_properties.device.network.NetworkInfoProvider
import com.drabenex.android.xmediator.device_properties.device.software.SoftwareInfoProvider
import com.drabenex.android.xmediator.device_properties.device.software.WebViewInfoProvider
import com.drabenex.android.xmediator.device_properties.domain.DeviceInfoSource
import kotlin.reflect.KClass

object DeviceProperties :
    AutoCloseable {

    /**
     * Only sources in this collection are queried by collectProperties.
     */
    private var activeProviders: Iterable<DeviceInfoSource> = listOf()

    private val defaultProviders = listOf(
        NetworkInfoProvider(),
        MemoryInfoProvider(),
        HardwareProvider(),
        SoftwareInfoProvider(),
        CarrierInfoProvider(),
        LifecycleProvider(),
        WebViewInfoProvider(),
    )

    private val customProvider = CustomProvider()

    init {
        activeProviders = defaultProviders + customProvider
    }

    fun collectProperties(providers :List<KClass<*>>) : LinkedHashMap<String, Any?> {
        val result : LinkedHashMap<String, Any?> = linkedMapOf()
        // The match is on the exact runtime class, so a subclass of a requested class is skipped.
        // Providers merge in activeProviders order, so if two report the same key, the later one's
        // value wins.
        activeProviders.filter{ providers.contains (it::class)}.forEach { result.putAll(it.getProperties()) }
        return result
    }

    internal fun setCustomProperty(property: Pair<String, Any>) {
        customProvider.setProperty(property)
    }

    override fun close() {

    }
}
