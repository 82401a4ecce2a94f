/*
 * Runs the in-app review in two asynchronous steps: launch checks the activity and creates a
 * manager, then chains requestReviewFlow into launchFlow through completion listeners. Every
 * failure goes through handleFailure, which tracks an event, opens the store and reports
 * onFailure. A successful flow also opens the store listing by default before onSuccess.
 * openStoreFallback tries the market URI and then the web URL through tryOpen.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback
import com.talnevia.elysiumsdk.reviewgating.core.port.StoreUrlProvider
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class PlayCoreNativeReviewLauncher(
    private val storeUrlProvider: StoreUrlProvider,
    private val analytics: ReviewGatingAnalytics,
    private val reviewManagerFactory: (Activity) -> ReviewManager = { ReviewManagerFactory.create(it) },
    private val openPlayStoreListingAfterSuccessfulFlow: Boolean = true
) : NativeReviewLauncher {

    override fun launch(activity: Activity, callback: ReviewLauncherCallback) {
        // A finishing or destroyed activity fails fast, bypassing handleFailure, so no analytics
        // event is tracked and no store is opened.
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onFailure(IllegalStateException("Activity not in a valid state"))
            return
        }

        // Factory errors still go through handleFailure, so the user is sent to the store and the
        // callback gets onFailure.
        val manager: ReviewManager = try {
            reviewManagerFactory(activity)
        } catch (e: Exception) {
            handleFailure(activity, e, callback)
            return
        }

        // This catch only handles synchronous throws from the request or from attaching the
        // listener; asynchronous failures arrive in the listener instead.
        try {
            // The complete listener also runs for failed tasks, so failures are handled there only once.
            manager.requestReviewFlow()
                .addOnCompleteListener { request ->
                    if (!request.isSuccessful) {
                        handleFailure(activity, request.exception, callback)
                        return@addOnCompleteListener
                    }

                    val reviewInfo = request.result
                    launchFlow(activity, manager, reviewInfo, callback)
                }
        } catch (e: Exception) {
            handleFailure(activity, e, callback)
        }
    }

    private fun launchFlow(
        activity: Activity,
        manager: ReviewManager,
        reviewInfo: ReviewInfo,
        callback: ReviewLauncherCallback
    ) {
        try {
            manager.launchReviewFlow(activity, reviewInfo)
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        handleFailure(activity, task.exception, callback)
                        return@addOnCompleteListener
                    }

                    Log.d(TAG, "launchReviewFlow complete")
                    // Task success means the flow finished; it does not show whether a review was
                    // written.
                    analytics.track(ReviewGatingEvent.NativeFlowSuccess)

                    // This is true by default, so even a successful flow sends the user on to the
                    // store listing.
                    if (openPlayStoreListingAfterSuccessfulFlow) {
                        openStoreFallback(activity)
                    }
                    callback.onSuccess()
                }
        } catch (e: Exception) {
            handleFailure(activity, e, callback)
        }
    }

    private fun handleFailure(
        activity: Activity,
        error: Throwable?,
        callback: ReviewLauncherCallback
    ) {
        analytics.track(ReviewGatingEvent.NativeFlowFailure)
        // For example, a ReviewException with errorCode 2 logs reason=2, other errors log their
        // message, and a null error logs reason=null.
        val reason = (error as? ReviewException)?.errorCode?.toString() ?: error?.message
        Log.w(TAG, "Native review unavailable, falling back to store. reason=$reason", error)
        openStoreFallback(activity)
        // error can be null when a task failed without an exception.
        callback.onFailure(error)
    }

    private fun openStoreFallback(activity: Activity) {
        // This is checked again because it can run after an asynchronous completion, by which time
        // the activity may have closed.
        if (activity.isFinishing || activity.isDestroyed) return

        if (tryOpen(activity, storeUrlProvider.marketUri)) {
            return
        }

        if (tryOpen(activity, storeUrlProvider.webStoreUrl)) {
            return
        }

        // Neither link opened, yet the caller's callback still runs afterwards.
        Log.e(TAG, "All store fallbacks failed")
    }

    // ActivityNotFoundException, meaning no app handles the URI, is not logged, while other
    // exceptions are; both return false so the next fallback is tried.
    private fun tryOpen(activity: Activity, uri: String): Boolean {
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            true
        } catch (_: ActivityNotFoundException) {
            false
        } catch (e: Exception) {
            Log.w(TAG, "Failed to open $uri", e)
            false
        }
    }

    private companion object {
        const val TAG = "RG-PlayCoreLauncher"
    }
}
