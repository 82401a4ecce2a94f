/*
 * Looks up a DeviceKey's propertyKey in a collected property map and returns defaultValue only
 * when the key is absent. Because containsKey is checked, a key stored with a null value yields
 * null rather than the default.
 */
package com.drabenex.android.xmediator.device_properties

import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.propertyKey

fun LinkedHashMap<String, Any?>.getPropertyOrDefault(key: DeviceKey, defaultValue: Any?): Any? {
    return if (containsKey(key.propertyKey)) get(key.propertyKey) else defaultValue
}
