/*
 * Computes banner heights in dp from the display metrics. getAdaptiveHeight takes the tallest
 * height the resolvers propose for a width. It caps that by 15% of the screen height, itself held
 * to 50..90 dp, and never returns less than 50.
 */
package com.drabenex.xmediator.core.domain.banner

import android.content.Context
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class BannerHeightCalculator(
    private val context: Context
) : BannerSizeProvider {

    private val heightResolvers = listOf(
        AdMobAdaptiveHeight(),
        AppLovinAdaptiveHeight()
    )

    /**
     * A null maxWidth falls back to the screen width in dp.
     */
    override fun calculateWidth(maxWidth: Int?): Int =
        maxWidth ?: (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).roundToInt()

    override fun calculateHeight(width: Int): Int {
        val density = context.resources.displayMetrics.density
        val heightDp = (context.resources.displayMetrics.heightPixels / density).roundToInt()
        // For a 2400 px tall screen at density 3, the height is 800 dp; 15% of that is 120, which
        // is capped to 90.
        val maxAdaptiveHeight = max(MIN_ADAPTIVE_BANNER_HEIGHT, min(MAX_ADAPTIVE_BANNER_HEIGHT, (heightDp * MAX_ADAPTIVE_BANNER_RATIO).roundToInt()))
        // With no resolvers the fallback is the 50 dp minimum.
        val maxCalculatedHeight = heightResolvers.map { resolver -> resolver.calculateHeight(width) }.maxOrNull() ?: MIN_ADAPTIVE_BANNER_HEIGHT
        // If the resolvers' largest result is 62, min(90, 62) = 62 is returned; a result of 40 is
        // raised to 50.
        return max(MIN_ADAPTIVE_BANNER_HEIGHT, min(maxAdaptiveHeight, maxCalculatedHeight))
    }

    private companion object {
        // Bounds for the adaptive banner height, in dp, and its maximum share of the screen height.
        const val MIN_ADAPTIVE_BANNER_HEIGHT = 50
        const val MAX_ADAPTIVE_BANNER_HEIGHT = 90
        const val MAX_ADAPTIVE_BANNER_RATIO = 0.15f
    }
}
