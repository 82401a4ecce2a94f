/*
 * Hosts a banner inside a host view whose only child is a content frame sized from the banner's dp
 * dimensions and centered horizontally. attachView swaps whatever the frame shows, keeping one ad
 * view at a time. destroy empties both views and drops their references, so getView returns null
 * afterwards.
 */
package com.drabenex.xmediator.core.domain.banner

import android.app.Application
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlin.math.roundToInt

internal class BannerContainer(context: Application, bannerSize: Banner.Size) : EmbeddableInflater {

    private val initialHostView: BannerView2? = BannerView2(context)
    private var hostView: BannerView2? = initialHostView
    private var contentView: FrameLayout? = FrameLayout(context)

    init {
        // Converts dp to pixels with rounding; for example, a 320 x 50 size at density 2.75 gives
        // 880 x 138, since 137.5 rounds up.
        val width = (bannerSize.width * context.resources.displayMetrics.density).roundToInt()
        val height = (bannerSize.height * context.resources.displayMetrics.density).roundToInt()

        hostView?.run {
            // Behind a toggle, focus is blocked for all descendants so ad content cannot take
            // focus.
            if (XMediatorToggles.isBannerBlockDescendantsFocusabilityEnabled) {
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            addView(contentView, FrameLayout.LayoutParams(width, height)
                .apply { gravity = Gravity.CENTER_HORIZONTAL })
        }
    }

    /**
     * Reads the construction-time reference, which destroy does not clear, unlike hostView.
     */
    override fun getCurrentAd(): BannerView2? = initialHostView

    override fun destroy() {
        contentView?.removeAllViews()
        hostView?.removeAllViews()
        contentView = null
        hostView = null
    }

    override fun getView(): ViewGroup? = hostView

    override fun attachView(view: View) {
        // Clears the previous content first so a new ad replaces the old one instead of stacking
        // beside it.
        contentView?.removeAllViews()
        contentView?.addView(view)
    }
}
