/*
 * The values the device-property sources report by lower-case name: the connection type, the
 * app's lifecycle status and its visibility.
 */
package com.drabenex.android.xmediator.device_properties.domain

interface DeviceEnum {
    val name: String
}

enum class ConnectionType : DeviceEnum {
    WIFI,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    MOBILE_5G,
    MOBILE_UNKNOWN,
    UNAVAILABLE,
}

enum class LifecycleStatus : DeviceEnum {
    CREATED,
    PAUSED,
    RESUMED,
    UNKNOWN,
}

enum class AppVisibility : DeviceEnum {
    FOREGROUND,
    BACKGROUND,
}
