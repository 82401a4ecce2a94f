/*
 * Resolves banner width and height in dp from the device's display metrics. Width is the caller's
 * maxWidth when given, otherwise the whole screen width. Height follows the width at a 320:100
 * ratio and is clamped to a band whose upper edge depends on the screen height.
 */
package com.drabenex.xmediator.core.domain.banner

import android.content.Context
import kotlin.math.roundToInt

class BannerDimensions(private val context: Context) : BannerSizeProvider {

    override fun calculateWidth(maxWidth: Int?): Int {
        if (maxWidth != null) {
            return maxWidth
        }
        val screenWidthDp = context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density
        return screenWidthDp.roundToInt()
    }

    // Height scales with the width from a 320x100 reference, bounded by a share of the screen height
    override fun calculateHeight(baseWidth: Int): Int {
        val scale = context.resources.displayMetrics.density
        val screenHeightDp = (context.resources.displayMetrics.heightPixels / scale).roundToInt()
        val maxHeightDp = kotlin.math.min(
            AdaptiveBannerHeightConstants.MaxHeightDp,
            (screenHeightDp * AdaptiveBannerHeightConstants.MaxHeightScreenRatio).roundToInt()
        )

        val referenceWidth = AdaptiveBannerHeightConstants.ReferenceWidthDp
        val referenceHeight = AdaptiveBannerHeightConstants.ReferenceHeightDp
        // Dividing by a Float keeps the fraction: baseWidth 360 gives 360 / 320 * 100 = 112.5,
        // which roundToInt makes 113.
        val calculatedHeight = (baseWidth / referenceWidth * referenceHeight).roundToInt()

        // The clamp order matters: raising to 100 comes first, so a lower screen cap still wins; a
        // 400dp-tall screen caps at 80, giving 80 for every width. The final floor of 50 applies
        // only when 20% of the screen height rounds below 50.
        return calculatedHeight
            .coerceAtLeast(AdaptiveBannerHeightConstants.PreferredMinHeightDp)
            .coerceAtMost(maxHeightDp)
            .coerceAtLeast(AdaptiveBannerHeightConstants.MinHeightDp)
    }
}

private object AdaptiveBannerHeightConstants {
    const val MinHeightDp = 50
    const val PreferredMinHeightDp = 100
    const val MaxHeightDp = 150

    const val ReferenceWidthDp = 320f
    const val ReferenceHeightDp = 100f

    const val MaxHeightScreenRatio = 0.2f
}
