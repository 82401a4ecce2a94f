/*
 * Models banner formats as a sealed hierarchy: three fixed sizes held as singletons (320x50 phone,
 * 728x90 tablet, 300x250 medium rectangle) and Adaptive, which carries the caller's dimensions and
 * an optional maxWidth. BannerSize.from (beside Banner, in Banner.kt) maps the public Banner.Size
 * onto these; its when has no else branch, so it must cover every Banner.Size case.
 */
package com.drabenex.xmediator.core.domain.banner

sealed class BannerSize(
    val width: Int,
    val height: Int,
    val maxWidth: Int? = null
) {
    object Phone : BannerSize(BANNER_WIDTH, BANNER_HEIGHT)

    object Tablet : BannerSize(BANNER_WIDTH_TABLET, BANNER_HEIGHT_TABLET)

    object Mrec : BannerSize(MREC_WIDTH, MREC_HEIGHT)

    /**
     * A class rather than an object, so each from call builds a fresh instance.
     */
    class Adaptive(width: Int, height: Int, maxWidth: Int?) : BannerSize(width, height, maxWidth)

    companion object {
        private const val BANNER_WIDTH = 320
        private const val BANNER_HEIGHT = 50
        private const val BANNER_WIDTH_TABLET = 728
        private const val BANNER_HEIGHT_TABLET = 90
        private const val MREC_WIDTH = 300
        private const val MREC_HEIGHT = 250
    }
}
