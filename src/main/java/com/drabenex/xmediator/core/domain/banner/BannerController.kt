/*
 * Turns a BannerSize2 into a BannerState and hands out a StateFlow of BannerViewState for the
 * banner being shown.
 */
package com.drabenex.xmediator.core.domain.banner

import kotlinx.coroutines.flow.StateFlow

interface BannerController {
    fun toPresentation(area: BannerSize2): BannerState

    val beingShownFlow: StateFlow<BannerViewState>
}
