/*
 * Builds banner refresh timers whose "shown" signal is true only while the app is in the
 * foreground and the banner view reports Shown.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.BannerViewState
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.CoroutineContext

internal class DefaultRefreshTimerFactory(
    private val appVisibilityState: AppVisibilityState = AppVisibilityState()
) : RefreshTimerFactory {

    override fun create(
        coroutineContext: CoroutineContext,
        taskName: String,
        uuid: String,
        viewVisibilityStateFlow: StateFlow<BannerViewState>,
    ): RefreshTimer {
        // combine recomputes from the latest value of each flow whenever either one emits; any app
        // state other than Foreground, or a null or non-Shown view state, yields false.
        val isViewShown = appVisibilityState.visibilityFlow.combine(viewVisibilityStateFlow) { appState, viewState ->
            appState == AppVisibility.Foreground && viewState == BannerViewState.Shown
        }
        return RefreshTimer(coroutineContext, taskName, uuid, isViewShown)
    }
}
