package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain.ShareAppInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Meets the contract with fixed data: appInfoUI emits noData once and then completes, shareAppInfo
 * never emits, and both callbacks do nothing.
 */
class AppInfoNotInitialized : AppInfoContract {

    override val appInfoUI: Flow<AppInfoUI> = flowOf(AppInfoUI.noData())
    override val shareAppInfo = emptyFlow<ShareAppInfo>()

    override fun onCleared() {}

    override fun onShareClicked() {}
}
