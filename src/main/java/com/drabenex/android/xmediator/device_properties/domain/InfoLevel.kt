/*
 * How much a device-property source reports: the providers add their medium properties from
 * MEDIUM (ordinal 2) and their high ones from HIGH (ordinal 3).
 */
package com.drabenex.android.xmediator.device_properties.domain

enum class InfoLevel {
    NONE,
    LOW,
    MEDIUM,
    HIGH,
}
