/*
 * Reports whether the app process is in the foreground, along with a coarse lifecycle status, read
 * from ProcessLifecycleOwner on every getProperties call. initialize does nothing, so no call
 * order is required. Both values are enum names lowercased with Locale.US, so the device locale
 * cannot change their spelling.
 */
package com.drabenex.android.xmediator.device_properties.device.lifecycle

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.drabenex.android.xmediator.device_properties.domain.AppVisibility
import com.drabenex.android.xmediator.device_properties.domain.DeviceInfoSource
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.LifecycleStatus
import com.drabenex.android.xmediator.device_properties.domain.propertyKey
import java.util.Locale

class LifecycleProvider : DeviceInfoSource {

    override fun initialize(application: Application) {
    }

    override fun getProperties(): Map<String, Any> {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle.currentState
        // Only RESUMED counts as foreground, so a process that is STARTED but not resumed is
        // reported as background.
        val visibility = if (lifecycle.isAtLeast(Lifecycle.State.RESUMED)) AppVisibility.FOREGROUND else AppVisibility.BACKGROUND
        // States are tested from highest to lowest, so the first match wins. For example, STARTED
        // fails the RESUMED test and maps to PAUSED, while INITIALIZED or DESTROYED falls through
        // to UNKNOWN.
        val status = when {
            lifecycle.isAtLeast(Lifecycle.State.RESUMED) -> LifecycleStatus.RESUMED
            lifecycle.isAtLeast(Lifecycle.State.STARTED) -> LifecycleStatus.PAUSED
            lifecycle.isAtLeast(Lifecycle.State.CREATED) -> LifecycleStatus.CREATED
            else -> LifecycleStatus.UNKNOWN
        }
        val result = mapOf(
            DeviceKey.LIFECYCLE_APP_VISIBILITY.propertyKey to visibility.name.lowercase(Locale.US),
            DeviceKey.LIFECYCLE_STATUS.propertyKey to status.name.lowercase(Locale.US),
        )
        return result
    }

}
