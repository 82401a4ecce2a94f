/*
 * Groups the settings for judging banner viewability, with DEFAULT as the fallback set.
 */
package com.drabenex.xmediator.core.domain.banner

internal data class ViewabilityConfiguration(
    val time: Long,
    val interval: Long,
    val minVisibleArea: BannerSize2,
    val useNetworkCallback: Boolean,
    val viewErrorThreshold: Long,
    val closeErrorThreshold: Long,
    val startGracePeriod: Long = 0L,
) {

    companion object {
        /**
         * The defaults need only one point of visible area and make the close error threshold
         * twice the view error threshold.
         */
        val DEFAULT = ViewabilityConfiguration(
            time = 1_000,
            interval = 100,
            minVisibleArea = BannerSize2.Points(1L),
            useNetworkCallback = false,
            viewErrorThreshold = 1_000L,
            closeErrorThreshold = 2_000L,
        )
    }
}
