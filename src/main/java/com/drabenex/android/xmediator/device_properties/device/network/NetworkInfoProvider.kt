/*
 * Exposes the connection type and bandwidth that NetworkStateTracker keeps current, by forwarding
 * both calls to it.
 */
package com.drabenex.android.xmediator.device_properties.device.network

import android.app.Application

import com.drabenex.android.xmediator.device_properties.device.network.service.NetworkStateTracker
import com.drabenex.android.xmediator.device_properties.domain.DeviceInfoSource

class NetworkInfoProvider() : DeviceInfoSource {

    private val tracker = NetworkStateTracker()

    override fun initialize(application: Application) {
        tracker.initialize(application)
    }

    override fun getProperties(): Map<String, Any> {
       return tracker.getProperties()
    }
}
