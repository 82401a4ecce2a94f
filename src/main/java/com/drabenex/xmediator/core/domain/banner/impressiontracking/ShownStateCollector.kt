/*
 * Feeds banner visibility states to a ViewableShownChecker and sets its shown flag on the first
 * Shown; nothing here ever resets it.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.banner.BannerViewState

internal class ShownStateCollector(
    private val checker: BannerNetworkBasedImpressionTracker.ViewableShownChecker
) {

    suspend fun emit(state: BannerViewState) {
        if (state == BannerViewState.Shown) {
            checker.shown = true
        }
    }
}
