/*
 * Reports the network operator name under the carrier key. The value is an empty string when the
 * carrier toggle is off, the service is missing or no name is available. The toggle is read both
 * at initialize and at each call.
 */
package com.drabenex.android.xmediator.device_properties.device.network

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager

import com.drabenex.android.xmediator.device_properties.domain.DeviceInfoSource
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.propertyKey
import com.drabenex.xmediator.core.utils.XMediatorToggles

class CarrierInfoProvider() : DeviceInfoSource {

    private var telephonyManager : TelephonyManager? = null

    override fun initialize(application: Application) {
        if (XMediatorToggles.carrierInfoEnabled){
            telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        }
    }

    override fun getProperties(): Map<String, Any> {
        // Checking the toggle again here means that switching it off after initialize blanks the
        // value without dropping the manager.
        return Pair(propertyKey(DeviceKey.CARRIER), if (XMediatorToggles.carrierInfoEnabled) telephonyManager?.networkOperatorName else null).wrap()
    }

    /**
     * Turns a null value into an empty string, so the key is always present in the map.
     */
    private fun Pair<String, String?>.wrap(): Map<String, Any> = mapOf(this.first to (this.second ?: ""))
}
