/*
 * Builds a RefreshTimer for a named task and uuid that runs in the given coroutine context and is
 * driven by a flow of banner view visibility states.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.BannerViewState
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext

internal interface RefreshTimerFactory {
    fun create(
        coroutineContext: CoroutineContext,
        taskName: String,
        uuid: String,
        viewVisibilityStateFlow: StateFlow<BannerViewState>
    ): RefreshTimer
}
