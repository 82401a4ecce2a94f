/*
 * A Runnable whose kind field chooses one of several unrelated UI or lifecycle actions on target.
 * Kinds 0 and 1 call static helpers. Kind 2 re-lays out player controls for the current
 * compactMode. Kind 3 tears down a GL surface and its texture. Any other kind resets an input bar
 * icon. Since target is cast inside each branch, a mismatched target and kind pair fails with
 * ClassCastException when run, not when constructed.
 */
package androidx.media3.exoplayer.analytics

import android.view.View
import android.view.ViewGroup
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import playerui.ControlsLayoutManager
import video.GlSurfaceHolder

class RunnableAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> DefaultAnalyticsCollector.Q(target as DefaultAnalyticsCollector)
            1 -> com.ironsource.lifecycle.b_2.c(target as com.ironsource.lifecycle.b_2)
            2 -> {
                // Applies the compact-mode layout: background, bottom margin, scrubber and buttons.
                val manager = target as ControlsLayoutManager
                val background = manager.backgroundView
                if (background != null) {
                    background.visibility = if (manager.compactMode) View.VISIBLE else View.INVISIBLE
                }
                val timeBar = manager.timeBar
                if (timeBar != null) {
                    val dimensionPixelSize = manager.controlView.resources.getDimensionPixelSize(2131166163)
                    val layoutParams = timeBar.layoutParams as ViewGroup.MarginLayoutParams?
                    if (layoutParams != null) {
                        // Compact mode sets the bottom margin to 0, and the other mode uses the
                        // dimension resource. Assigning layoutParams back makes the view request a
                        // new layout with the changed margin.
                        layoutParams.bottomMargin = if (manager.compactMode) 0 else dimensionPixelSize
                        timeBar.layoutParams = layoutParams
                    }
                    // Only a time bar of this class gets the extra state updates; any other time
                    // bar receives just the margin change.
                    if (timeBar is com.google.android.exoplayer2.ui.b_2) {
                        val compact = manager.compactMode
                        val bounds = timeBar.a
                        // Compact mode sets G true and F to 0. Outside compact mode, state 1 sets
                        // G false and F to 0, state 3 leaves the bar as it is, and any other state
                        // sets G false and F to 1. Each write first cancels E if it has started,
                        // and only the area held in a is invalidated.
                        if (compact) {
                            val animator = timeBar.E
                            if (animator.isStarted) {
                                animator.cancel()
                            }
                            timeBar.G = true
                            timeBar.F = 0.0f
                            timeBar.invalidate(bounds)
                        } else {
                            val state = manager.state
                            if (state == 1) {
                                val animator = timeBar.E
                                if (animator.isStarted) {
                                    animator.cancel()
                                }
                                timeBar.G = false
                                timeBar.F = 0.0f
                                timeBar.invalidate(bounds)
                            } else if (state != 3) {
                                val animator = timeBar.E
                                if (animator.isStarted) {
                                    animator.cancel()
                                }
                                timeBar.G = false
                                timeBar.F = 1.0f
                                timeBar.invalidate(bounds)
                            }
                        }
                    }
                }
                // A button is hidden only when compact mode is on and isHiddenInCompactMode flags
                // it, so leaving compact mode shows every button again.
                for (view in manager.buttons) {
                    view.visibility =
                        if (manager.compactMode && ControlsLayoutManager.isHiddenInCompactMode(view)) View.INVISIBLE
                        else View.VISIBLE
                }
            }
            3 -> {
                // Notifies listeners before releasing the surface and its texture.
                val holder = target as GlSurfaceHolder
                val surface = holder.surface
                // Listeners are notified only while a surface exists, and the fields are nulled
                // below, so running this again after teardown sends no second notification.
                if (surface != null) {
                    for (listener in holder.listeners) {
                        listener.onSurfaceDestroyed()
                    }
                }
                val surfaceTexture = holder.surfaceTexture
                surfaceTexture?.release()
                surface?.release()
                // Clearing both fields after release stops a later run from releasing the same
                // objects twice.
                holder.surfaceTexture = null
                holder.surface = null
            }
            else -> {
                // Every kind other than 0 to 3 reaches this branch.
                val activity = target as InputActivity
                activity.binding.inputBar.iconView.setImageResource(R.drawable.din)
            }
        }
    }

}
