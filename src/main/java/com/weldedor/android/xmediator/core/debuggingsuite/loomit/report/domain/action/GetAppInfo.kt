/*
 * Gathers what the app info screen shows: the app key, bundle id and app version the SDK started
 * with, the SDK and Unity package versions, the user id, the consent the app set and the debug
 * settings it started with. It emits once the SDK's initialization has handed the app details to
 * the debugging suite. No advertising-id source is in the SDK, so both ids read "N/D".
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import android.content.Context
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

internal class GetAppInfo(
    private val context: Context,
    private val getDebuggingSuiteInfo: DebuggingSuiteRepository,
    private val consentRepository: ConsentRepository,
    private val initSettings: InitSettings,
) {
    fun execute(): Flow<AppInfoUI> =
        combine(getDebuggingSuiteInfo.appDetails.filterNotNull(), getDebuggingSuiteInfo.userId) { appDetails, userId ->
            AppInfoUI(
                appKey = appDetails.appKey,
                sdkVersion = SDK_VERSION,
                bundleId = appDetails.bundleId,
                appVersion = appDetails.appVersion,
                unityPackageVersion = getDebuggingSuiteInfo.getUnityPackageManager(context),
                ifa = NO_DATA,
                xIfa = NO_DATA,
                userId = userId.ifEmpty { NO_DATA },
                consentInformation = consentRepository.getConsentInformation(),
                debugSetting = "test: ${initSettings.test}, verbose: ${initSettings.verbose}",
            )
        }

    private companion object {
        const val SDK_VERSION = "1.145.1"
        const val NO_DATA = "N/D"
    }
}
