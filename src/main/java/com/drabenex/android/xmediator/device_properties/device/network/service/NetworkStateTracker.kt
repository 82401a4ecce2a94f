/*
 * Tracks the default network's connection type and link bandwidth by registering a
 * ConnectivityManager callback, and serves the latest result on demand. getProperties is cheap
 * because it only returns the last map the callback stored. That map starts as UNAVAILABLE until
 * the first callback arrives. initialize must run before any callback, because the callback reads
 * connectivityManager from the outer instance.
 */
package com.drabenex.android.xmediator.device_properties.device.network.service

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

import androidx.annotation.RequiresApi

import com.drabenex.android.xmediator.device_properties.domain.ConnectionType
import com.drabenex.android.xmediator.device_properties.domain.DeviceInfoSource
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.connectionTypeMap
import com.drabenex.android.xmediator.device_properties.domain.propertyKey

@RequiresApi(Build.VERSION_CODES.N)
internal class NetworkStateTracker() : DeviceInfoSource {


    /**
     * Replaced as a whole map on every update, never mutated in place.
     */
    @Volatile
    private var currentInfo: Map<String, Any> = mapOf(propertyKey(DeviceKey.CONNECTION_TYPE) to "UNAVAILABLE")

    lateinit var connectivityManager: ConnectivityManager

    override fun getProperties(): Map<String, Any> {
          return currentInfo
    }

    override fun initialize(application: Application) {
        connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // registerDefaultNetworkCallback needs API 24, which is why the class requires
        // Build.VERSION_CODES.N.
        connectivityManager.registerDefaultNetworkCallback(callbackLazy.value)
    }

    /**
     * Properties initialize in declaration order and onResult is declared below. The lazy delays
     * building the callback until initialize, when onResult is already set; an eager initializer
     * would capture an uninitialized value.
     */
    private val callbackLazy: Lazy<ConnectionCallback> = lazy { ConnectionCallback(onResult) }

    private val onResult: (Map<String, Any>) -> Unit = { data ->
        currentInfo = data
    }

    @RequiresApi(Build.VERSION_CODES.N)
    inner class ConnectionCallback(private val map: (Map<String, Any>) -> Unit) : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            // Bandwidth comes from the capabilities in this event. The connection type is read
            // separately from activeNetworkInfo.
            val bandwidthInfo = mapOf(
                propertyKey(DeviceKey.DOWNSTREAM) to capabilities.linkDownstreamBandwidthKbps,
                propertyKey(DeviceKey.UPSTREAM) to capabilities.linkUpstreamBandwidthKbps,
            )
            // A null active network yields UNAVAILABLE. Wi-Fi maps directly, and mobile networks
            // are classed by subtype. Any other transport, such as Ethernet, falls to
            // MOBILE_UNKNOWN.
            val connectionType: Map<String, Any> =  connectivityManager.activeNetworkInfo?.let {
                when (it.type) {
                    ConnectivityManager.TYPE_WIFI -> connectionTypeMap(ConnectionType.WIFI)
                    ConnectivityManager.TYPE_MOBILE -> {
                        when (it.subtype) {
                            TelephonyManager.NETWORK_TYPE_NR -> connectionTypeMap(ConnectionType.MOBILE_5G)
                            TelephonyManager.NETWORK_TYPE_LTE -> connectionTypeMap(ConnectionType.MOBILE_4G)
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                            TelephonyManager.NETWORK_TYPE_UMTS -> connectionTypeMap(ConnectionType.MOBILE_3G)
                            TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_GSM,
                            TelephonyManager.NETWORK_TYPE_IDEN -> connectionTypeMap(ConnectionType.MOBILE_2G)
                            // IWLAN is reported as a mobile subtype but is counted as Wi-Fi.
                            TelephonyManager.NETWORK_TYPE_IWLAN -> connectionTypeMap(ConnectionType.WIFI)
                            else ->  connectionTypeMap(ConnectionType.MOBILE_UNKNOWN)
                        }
                    }
                    else -> connectionTypeMap(ConnectionType.MOBILE_UNKNOWN)
                }
            } ?: connectionTypeMap(ConnectionType.UNAVAILABLE)

            // The combined map replaces currentInfo, for example connection type WIFI with
            // downstream and upstream kbps.
            map(connectionType + bandwidthInfo)
        }

        override fun onLost(network: Network) {
            // Publishes only the connection type, so the bandwidth keys disappear until the
            // capabilities change again.
            map(connectionTypeMap(ConnectionType.UNAVAILABLE))
        }
    }
}
