/*
 * Turns enum constant names into lowercase keys, for example SOFTWARE_USER_AGENT becomes
 * software_user_agent, and Locale.US keeps that result the same whatever the device locale.
 */
package com.drabenex.android.xmediator.device_properties.domain

import java.util.Locale

internal fun propertyKey(deviceKey: DeviceKey): String = deviceKey.name.lowercase(Locale.US)
internal fun lowercaseName(deviceEnum: DeviceEnum) = deviceEnum.name.lowercase(Locale.US)

internal val DeviceKey.propertyKey get() = propertyKey(this)
