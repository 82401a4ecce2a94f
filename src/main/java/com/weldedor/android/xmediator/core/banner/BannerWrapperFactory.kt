/*
 * Builds a BannerWrapper for a placement and size; all wrappers report to one BannerEventNotifier.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.Banner

internal class BannerWrapperFactory(
    private val errorNotifier: BannerEventNotifier,
) {
    fun create(placementId: String, size: Banner.Size): BannerWrapper =
        BannerWrapper(eventNotifier = errorNotifier, placementId = placementId, size = size)
}
