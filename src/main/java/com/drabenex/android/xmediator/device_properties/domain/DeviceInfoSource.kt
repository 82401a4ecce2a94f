/*
 * One source of device properties: set up once with the application, then asked for its current
 * properties by key name.
 */
package com.drabenex.android.xmediator.device_properties.domain

import android.app.Application

interface DeviceInfoSource {
    fun initialize(application: Application)

    fun getProperties(): Map<String, Any?>
}
