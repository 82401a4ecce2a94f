/*
 * Builds a one-entry map from the connection type key to the connection type's lowercase name,
 * using Locale.US so the value doesn't change with the device locale.
 */
package com.drabenex.android.xmediator.device_properties.domain

import android.annotation.SuppressLint
import java.util.Locale

@SuppressLint("DefaultLocale")
internal fun connectionTypeMap(connectionType: ConnectionType): Map<String, String> {
    return mapOf(
        propertyKey(DeviceKey.CONNECTION_TYPE) to
            connectionType.name.lowercase(Locale.US)
    )
}
