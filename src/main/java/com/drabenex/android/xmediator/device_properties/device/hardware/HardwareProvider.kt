/*
 * Reports hardware and screen details read from android.os.Build and the application's Resources
 * as a flat map of DeviceKey strings. initialize must run first to capture Resources; without it,
 * screen values fall back to zero and portrait. getProperties builds three maps: manufacturer,
 * model and brand always, then screen and build details gated by infoLevel's ordinal. It joins
 * them with +, keeping that key order.
 */
package com.drabenex.android.xmediator.device_properties.device.hardware

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import com.drabenex.android.xmediator.device_properties.domain.DeviceInfoSource
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.domain.propertyKey

class HardwareProvider : DeviceInfoSource {
    private var resources: Resources? = null
    /**
     * Which level-gated maps getProperties includes depends on this value's ordinal, not its name.
     */
    private val infoLevel: InfoLevel = InfoLevel.HIGH

    override fun initialize(application: Application) {
        resources = application.resources
    }

    override fun getProperties(): Map<String, Any?> {
        val lowAttributes: Map<String, Any?> = mapOf(
            (DeviceKey.HARDWARE_MANUFACTURER.propertyKey to Build.MANUFACTURER),
            (DeviceKey.HARDWARE_MODEL.propertyKey to Build.MODEL),
            (DeviceKey.HARDWARE_BRAND.propertyKey to Build.BRAND)
        )

        // Each metric becomes 0 when initialize has not set resources.
        val densityDPI = resources?.displayMetrics?.densityDpi ?: 0
        val heightPixels = resources?.displayMetrics?.heightPixels ?: 0
        val widthPixels = resources?.displayMetrics?.widthPixels ?: 0

        // Screen properties are reported from the third info level upward
        val mediumProperties = if (infoLevel.ordinal >= 2) mapOf(
            DeviceKey.HARDWARE_DENSITY_DPI.propertyKey to densityDPI,
            DeviceKey.HARDWARE_PIXELS_WIDTH.propertyKey to if (resources == null || resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) widthPixels else heightPixels,
            DeviceKey.HARDWARE_PIXELS_HEIGHT.propertyKey to if (resources == null || resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) heightPixels else widthPixels,
            DeviceKey.HARDWARE_ORIENTATION.propertyKey to (if (resources == null || resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"),
        ) else mapOf()

        // Build details are reported from the fourth info level upward
        val highProperties = if (infoLevel.ordinal >= 3) mapOf(
            (DeviceKey.HARDWARE_DEVICE.propertyKey to Build.DEVICE),
            (DeviceKey.HARDWARE_BOARD.propertyKey to Build.BOARD),
            (DeviceKey.HARDWARE_TYPE.propertyKey to Build.TYPE),
            (DeviceKey.HARDWARE_TAGS.propertyKey to Build.TAGS),
            (DeviceKey.HARDWARE_HOST.propertyKey to Build.HOST),
            (DeviceKey.HARDWARE_PRODUCT.propertyKey to Build.PRODUCT),
            (DeviceKey.HARDWARE_DISPLAY.propertyKey to Build.DISPLAY),
            (DeviceKey.HARDWARE_HWD.propertyKey to Build.HARDWARE),
        ) else mapOf()

        // The three maps use distinct DeviceKeys, so the merge only concatenates them.
        return lowAttributes + mediumProperties + highProperties
    }
}
