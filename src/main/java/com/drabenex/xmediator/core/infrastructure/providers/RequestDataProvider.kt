/*
 * The device details the SDK's requests carry.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import android.os.Build
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDTO
import java.util.Locale

internal class RequestDataProvider {

    fun device() = DeviceDTO("android", Build.VERSION.RELEASE ?: "", Build.MODEL, Locale.getDefault().language)
}
