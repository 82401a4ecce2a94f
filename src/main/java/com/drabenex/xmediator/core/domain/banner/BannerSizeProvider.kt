/*
 * Works out the dp size of an adaptive banner: its width from an optional maximum, and the height
 * that goes with a width.
 */
package com.drabenex.xmediator.core.domain.banner

interface BannerSizeProvider {
    fun calculateWidth(maxWidth: Int?): Int

    fun calculateHeight(width: Int): Int
}
