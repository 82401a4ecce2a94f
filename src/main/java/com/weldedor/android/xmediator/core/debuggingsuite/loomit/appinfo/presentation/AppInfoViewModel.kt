/*
 * Keeps the latest app info in a state flow that GetAppInfo feeds, and on each share click emits a
 * ShareAppInfo snapshot of the current value. Work runs in one scope, by default on the IO
 * dispatcher. onCleared cancels that scope, which ends the collection and any pending shares.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain.ShareAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetAppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class AppInfoViewModel(
    private val getAppInfo: GetAppInfo,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().io),
) : AppInfoContract {

    /**
     * Starts at noData so collectors see a value before GetAppInfo first emits.
     */
    private val mutableAppInfoUI = MutableStateFlow(AppInfoUI.noData())
    override val appInfoUI = mutableAppInfoUI

    /**
     * It has no replay or buffer, so a share emitted while nobody collects is dropped, and emit
     * waits for any active collectors.
     */
    private val mutableShareAppInfo = MutableSharedFlow<ShareAppInfo>()
    override val shareAppInfo = mutableShareAppInfo.asSharedFlow()

    init {
        coroutineScope.launch {
            getAppInfo.execute().collect {
                mutableAppInfoUI.value = it
            }
        }
    }

    override fun onCleared() {
        // After this the scope is cancelled, so later share clicks launch nothing that runs.
        coroutineScope.cancel()
    }

    override fun onShareClicked() {
        coroutineScope.launch {
            // Reads the state value at click time, so the snapshot reflects whatever GetAppInfo
            // last delivered, or noData if it has not delivered yet.
            mutableShareAppInfo.emit(ShareAppInfo.from(mutableAppInfoUI.value))
        }
    }
}
