/*
 * Marks this device as a test device, then opens the Google ad inspector and reports its closing
 * through the given callback.
 */
package com.drabenex.xmediator.mediation.google_ads.utils

import android.content.Context
import com.drabenex.xmediator.core.utils.DeviceInformation
import com.google.android.gms.ads.MobileAds

fun openAdInspector(context: Context, adInspectorClosedCallback: Runnable) {
    // Starts from the current request configuration, so only its test device list is replaced.
    MobileAds.setRequestConfiguration(
            MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(
                    // fixed test device id plus the id of the current device
                    listOf("B3EEABB8EE11C2BE770B684D95219ECB", DeviceInformation(context).deviceId)
            ).build()
    )
    MobileAds.openAdInspector(
        context
    ) {
        adInspectorClosedCallback.run()
    }
}
