/*
 * Decides, once onboarding ends, whether to ask for a rating or go straight on. showOrProceed
 * shows ReviewGatingDialog only when the remote flag allows it and the prompt was never shown
 * before; otherwise it runs onProceed at once. A rating at or above the threshold starts the
 * native review flow, a lower one offers ReviewGatingShareDialog, and every way out of the flow
 * (native flow finished or failed, share confirmed or declined, prompt dismissed) runs the held
 * onProceed once. Each step is tracked as a ReviewGatingEvent.
 */
package com.talnevia.elysiumsdk.reviewgating

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.talnevia.elysiumsdk.reviewgating.core.RatingDecision
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingConfig
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.CompositePrecondition
import com.talnevia.elysiumsdk.reviewgating.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingCallbacks
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingDialog
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingShareDialog

object ReviewGatingManager {
    private const val TAG = "ReviewGatingManager"

    private val config = ReviewGatingConfig()
    private var storage: ReviewGatingStorage? = null
    private var analytics: ReviewGatingAnalytics? = null
    private var callbacks: ReviewGatingCallbacks? = null
    private var launcher: NativeReviewLauncher? = null
    private var precondition: ReviewGatingPrecondition = CompositePrecondition(emptyList())

    /** The step that follows the flow, held from showOrProceed until the flow ends. */
    private var pendingProceed: (() -> Unit)? = null

    fun initialize(
        storage: ReviewGatingStorage,
        remoteFlags: ReviewGatingRemoteFlags,
        analytics: ReviewGatingAnalytics,
        callbacks: ReviewGatingCallbacks,
        launcher: NativeReviewLauncher
    ) {
        this.storage = storage
        this.analytics = analytics
        this.callbacks = callbacks
        this.launcher = launcher
        precondition = CompositePrecondition(
            listOf(
                ReviewGatingPrecondition { remoteFlags.isReviewPromptEnabled() },
                ReviewGatingPrecondition { !storage.isPromptShown }
            )
        )
    }

    /**
     * Before initialize, or when a precondition fails, onProceed runs at once and no dialog shows.
     */
    fun showOrProceed(activity: FragmentActivity, onProceed: () -> Unit) {
        if (storage == null || !precondition.isMet() || activity.isFinishing || activity.isDestroyed) {
            onProceed()
            return
        }
        pendingProceed = onProceed
        ReviewGatingDialog.newInstance().show(activity.supportFragmentManager, ReviewGatingDialog.TAG)
    }

    fun onPromptShown() {
        storage?.markPromptShown(System.currentTimeMillis())
        track(ReviewGatingEvent.PromptShown)
    }

    fun onPromptDismissed() {
        track(ReviewGatingEvent.PromptDismissed)
        proceed()
    }

    fun onRatingSelected(activity: FragmentActivity, rating: Int) {
        storage?.saveLastRating(rating)
        when (decide(rating)) {
            RatingDecision.HIGH -> {
                track(ReviewGatingEvent.RatingHigh)
                val nativeLauncher = launcher ?: return proceed()
                storage?.markNativeLaunched()
                nativeLauncher.launch(activity, object : ReviewLauncherCallback {
                    override fun onSuccess() = proceed()

                    override fun onFailure(error: Throwable?) {
                        Log.w(TAG, "Native review flow failed: ${error?.message}")
                        proceed()
                    }
                })
            }
            RatingDecision.LOW -> {
                track(ReviewGatingEvent.RatingLow)
                ReviewGatingShareDialog.newInstance()
                    .show(activity.supportFragmentManager, ReviewGatingShareDialog.TAG)
            }
            RatingDecision.INVALID -> proceed()
        }
    }

    fun onShareConfirmed(activity: Activity) {
        track(ReviewGatingEvent.ShareConfirmed)
        callbacks?.onShareFeedback(activity)
        proceed()
    }

    fun onShareDeclined() {
        track(ReviewGatingEvent.ShareDeclined)
        proceed()
    }

    private fun decide(rating: Int): RatingDecision = when {
        rating !in config.minRating..config.maxRating -> RatingDecision.INVALID
        rating >= config.highRatingThreshold -> RatingDecision.HIGH
        else -> RatingDecision.LOW
    }

    private fun track(event: ReviewGatingEvent) {
        analytics?.track(event)
    }

    private fun proceed() {
        val next = pendingProceed
        pendingProceed = null
        next?.invoke()
    }
}
