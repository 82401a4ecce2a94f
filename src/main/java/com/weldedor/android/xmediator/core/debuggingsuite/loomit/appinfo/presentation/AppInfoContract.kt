/*
 * Declares what the app info screen relies on: a stream of display data, a stream of share
 * payloads, and hooks for share clicks and teardown.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain.ShareAppInfo
import kotlinx.coroutines.flow.Flow

interface AppInfoContract {

    val appInfoUI: Flow<AppInfoUI>

    val shareAppInfo: Flow<ShareAppInfo>

    fun onCleared()

    fun onShareClicked()
}
