/*
 * Pushes COPPA and test-device settings into the global AdMob request configuration. Each function
 * reads the current configuration, changes one field and writes it back, so the other settings
 * stay as they were.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Application
import com.drabenex.xmediator.core.utils.DeviceInformation
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

internal fun Boolean?.setChildDirectedTreatment() {
    // A null receiver returns right away and leaves child-directed treatment unchanged.
    val isRequestConfigCOPPAEnabled = this ?: return
    val configuration = MobileAds.getRequestConfiguration().toBuilder()
        .setTagForChildDirectedTreatment(
            if (isRequestConfigCOPPAEnabled) RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
            else RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
        )
        .build()
    MobileAds.setRequestConfiguration(configuration)
}

internal fun setTestDeviceIds(
    isTestMode: Boolean,
    context: Application
) {
    // In test mode, register a fixed test device together with the current device.
    val testDeviceIds = mutableListOf<String>().apply {
        // When not in test mode the list stays empty, so any test device ids set earlier are
        // cleared.
        if (isTestMode) addAll(listOf("B3EEABB8EE11C2BE770B684D95219ECB", DeviceInformation(
            context
        ).deviceId))}
    val configuration = MobileAds.getRequestConfiguration().toBuilder()
        .setTestDeviceIds(testDeviceIds)
        .build()
    MobileAds.setRequestConfiguration(configuration)
}
