/*
 * Shows a temporary overlay button on top of an activity's window and runs a callback when it is
 * tapped. showIn inflates the given layout, attaches it to the window's root view at the right
 * edge and, after five seconds, slides it off to the right and detaches it. A companion-level flag
 * shared by every instance allows only one button at a time; it is set when the button is shown
 * and cleared either by a tap or by the end of the slide-out.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

internal class FloatingButton {

    private val scope = CoroutineScope(Dispatchers.Main)

    internal fun showIn(activity: Activity, layout: Int, onClick: () -> Unit) {
        // Activities from the debugging suite's own package never get the button, so it is not
        // drawn over the suite's screens.
        if (activity.javaClass.name.startsWith("com.weldedor.android.xmediator.core.debuggingsuite")) {
            return
        }

        // Because showing lives in the companion, this check spans all FloatingButton instances,
        // so a second call returns early until the current button is tapped or has slid out.
        if (showing.get()) {
            return
        }
        showing.set(true)

        // The root view of the content view is the window's top-level view, so the button overlays
        // the whole window and not just the activity's content area.
        val parent = activity.findViewById<ViewGroup>(android.R.id.content).rootView as ViewGroup
        // Passing parent with attachToRoot false only resolves the layout against it; the view is
        // attached below with its own params.
        val popup = LayoutInflater.from(activity).inflate(layout, parent, false)
        var dismissJob: Job? = null
        popup.setOnClickListener {
            dismissJob?.cancel()
            onClick()
            parent.removeView(popup)
            showing.set(false)
        }

        popup.visibility = View.INVISIBLE
        val params =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    // The margin is a quarter of the parent's current height and pushes the button
                    // down from vertical centre. For example, a 1600 px parent gives a 400 px
                    // offset, and a parent not yet laid out gives 0.
                    topMargin = parent.height / 4
                }
        parent.addView(popup, params)
        popup.visibility = View.VISIBLE

        // Slides the button out after a timeout and removes it once the animation ends.
        dismissJob = scope.launch {
            delay(5000L)
            // The width is read after the delay, once layout has run, so animating translationX
            // from 0 to the width moves a right-aligned button fully past the right edge.
            val slideOut = ObjectAnimator.ofFloat(popup, "translationX", 0f, popup.width.toFloat()).apply {
                duration = 300
                interpolator = AccelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        removeView(parent, popup)
                    }
                })
            }
            slideOut.start()
        }
    }

    /**
     * Clearing the shared flag after detaching lets the next showIn call display a button again.
     */
    private fun removeView(parent: ViewGroup, view: View) {
        parent.removeView(view)
        showing.set(false)
    }

    private fun dpToPx(activity: Activity, dp: Int): Float =
        (dp * activity.resources.displayMetrics.density).roundToInt().toFloat()

    companion object {
        private val showing = AtomicBoolean(false)
    }
}
