/*
 * A FrameLayout that hosts a banner and reports whether it is on screen. Window attach and detach,
 * visibility changes and listener installation each recompute a Shown or Hidden state and publish
 * it through a StateFlow that observers collect. toPresentation is a separate on-demand check of
 * the ad view nested two levels down. It compares the ad's globally visible area against a
 * threshold, then walks up the hierarchy to see whether views drawn after it cover too much. The
 * rectangles used by that check are shared fields, so overlapping calls would overwrite each
 * other's values.
 */
package com.drabenex.xmediator.core.domain.banner

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ObstructingViewInfo
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.roundToLong

internal class BannerView2(context: Context) : FrameLayout(context, null, 0), BannerController {

    /**
     * Set only by the window callbacks before each recompute, because computeVisibility reads it
     * to decide Shown versus Hidden.
     */
    private var attached: Boolean = false

    /**
     * Declared after attached, so this initializer sees false and the first published value is
     * always Hidden.
     */
    private val beingShown = MutableStateFlow(computeVisibility())
    override val beingShownFlow: StateFlow<BannerViewState> = beingShown.asStateFlow()

    private fun setObstructingViewInfo(view: View) {
        obstructingViewInfo.className = view::class.java.name
        obstructingViewInfo.parentClassName = view.parent?.let { it::class.java.name }
        obstructingViewInfo.contentDescription = view.contentDescription?.toString()
    }

    /**
     * Filled by isViewObstructed with the first sibling that covers too much of the ad; nothing
     * clears it when no obstruction is found, so it can still hold an earlier result.
     */
    val obstructingViewInfo = ObstructingViewInfo()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        XMediatorLogger.info(Category.banner) { attachedMessage() }
        attached = true
        beingShown.value = computeVisibility("onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        XMediatorLogger.info(Category.banner) { detachedMessage() }
        attached = false
        beingShown.value = computeVisibility("onDetachedFromWindow")
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        XMediatorLogger.info(Category.banner) { visibilityChangedMessage() }
        beingShown.value = computeVisibility("onVisibilityChanged")
    }

    /**
     * The state is recomputed only when a listener is installed, not on each later child change.
     */
    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
        super.setOnHierarchyChangeListener(listener)
        XMediatorLogger.info(Category.banner) { hierarchyChangeMessage() }
        beingShown.value = computeVisibility("setOnHierarchyChangeListener")
    }

    /**
     * Checks run in order and return on the first that decides: Hidden layout or missing or
     * invisible ad gives Idle, the obstruction toggle gives Failed, no on-screen part or too
     * little area or a covering sibling gives Loading, otherwise Failed.
     */
    override fun toPresentation(area: BannerSize2): BannerState {
        if (computeVisibility() == BannerViewState.Hidden) return BannerState.Idle

        // Expects this layout's first child to be a ViewGroup whose first child is the ad; any
        // other shape yields Idle.
        val banner = getChildAt(0) as? ViewGroup
        val adView = banner?.getChildAt(0) ?: return BannerState.Idle

        if (adView.visibility != VISIBLE || adView.parent == null) return BannerState.Idle

        if (XMediatorToggles.viewabilityObstructionDisabled) return BannerState.Failed

        // Fills visibleRect with the on-screen part of the ad, which isViewObstructed later
        // reuses, and returns false when none of it is visible.
        if (!adView.getGlobalVisibleRect(visibleRect)) return BannerState.Loading

        // Example: a 320x50 ad with Percentage 0.5 needs 320*50*0.5 = 8000 visible pixels, while
        // Points gives the pixel count directly; Long math keeps large sizes from overflowing Int.
        val minimalVisibilityArea = when (area) {
            is BannerSize2.Percentage -> (adView.width.toLong() * adView.height * area.value).roundToLong()
            else -> (area as BannerSize2.Points).value
        }
        // With 300x50 visible, 15000 >= 8000 passes and the obstruction walk decides the result.
        val isVisibilityAreaEnough = visibleRect.width().toLong() * visibleRect.height() >= minimalVisibilityArea
        return when {
            !isVisibilityAreaEnough -> BannerState.Loading
            isViewObstructed(adView, minimalVisibilityArea) -> BannerState.Loading
            else -> BannerState.Failed
        }
    }


    private val visibleRect = Rect()

    /**
     * Needs both attachment and isShown, which is true only when this view and all its ancestors
     * are VISIBLE; only calls with a source log the decision.
     */
    private fun computeVisibility(source: String? = null): BannerViewState {
        val isAttached = attached
        val isShown = isShown
        val state = if (isAttached && isShown) BannerViewState.Shown else BannerViewState.Hidden
        if (source != null) XMediatorLogger.debug(Category.banner) { visibilityLogMessage(source, state, isAttached, isShown) }
        return state
    }


    private val siblingRect = Rect()
    private val intersectRect = Rect()

    /**
     * Walks from the ad up through each ViewGroup parent, testing siblings drawn after the current
     * view against the ad's own visibleRect; returns false once a parent is not a ViewGroup.
     */
    private fun isViewObstructed(view: View, minimalVisibleArea: Long): Boolean {
        val viewGroup = view.parent as? ViewGroup
        viewGroup?.let { parent ->
            // Siblings after the view are drawn on top of it; check each one, then repeat for the parent.
            val startIndex = parent.indexOfChild(view) + 1
            for (i in startIndex until parent.childCount) {
                val siblingView = parent.getChildAt(i)
                // Three modes decide what counts as covering: with the restrictive toggle, a
                // sibling needs nonzero alpha and a background with alpha above zero; with
                // transparency disabled, being shown is enough; otherwise the sibling must report
                // isOpaque.
                val siblingViewVisible = siblingView.getGlobalVisibleRect(siblingRect) && when {
                    XMediatorToggles.viewabilityTransparencyRestrictiveEnabled -> siblingView.isShown && siblingView.alpha > 0 && siblingView.background?.alpha?.let { it > 0 } == true
                    XMediatorToggles.viewabilityTransparencyDisabled -> siblingView.isShown
                    else -> siblingView.isShown && siblingView.isOpaque
                }
                if (siblingViewVisible && intersectRect.setIntersect(visibleRect, siblingRect)) {
                    // Example: visible 320x50 = 16000 minus an overlap of 320x30 = 9600 leaves
                    // 6400, below 8000, so the ad counts as obstructed. Each sibling is measured
                    // alone and overlaps are not summed.
                    val actualVisibleInViewAreaForAd = visibleRect.width().toLong() * visibleRect.height() - intersectRect.width().toLong() * intersectRect.height()
                    if (actualVisibleInViewAreaForAd < minimalVisibleArea) {
                        setObstructingViewInfo(siblingView)
                        return true
                    }
                }
            }

            // The parent is checked against the same ad rectangle, so siblings of higher ancestors
            // are compared with the ad, not with the parent's bounds.
            return isViewObstructed(viewGroup, minimalVisibleArea)
        } ?: return false
    }

    @Suppress(
        "unused",
        "NOTHING_TO_INLINE"
    )
    /**
     * The message builders are only called inside the logger lambdas, so the strings are built
     * only when the logger runs them.
     */
    companion object {
        private inline fun visibilityLogMessage(
            source: String,
            state: BannerViewState,
            isAttached: Boolean,
            isShown: Boolean
        ) = "View visibility called from $source is $state (isAttached: $isAttached, shown: $isShown)"

        private inline fun attachedMessage() = "###onAttachedToWindow"
        private inline fun detachedMessage() = "###onDetachedFromWindow"
        private inline fun visibilityChangedMessage() = "###onVisibilityChanged"
        private inline fun hierarchyChangeMessage() = "###setOnHierarchyChangeListener"
    }
}
