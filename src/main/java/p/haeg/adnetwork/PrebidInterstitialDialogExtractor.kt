/*
 * Locates the InterstitialVideo dialog of a Prebid interstitial ad and posts it on the event bus,
 * both as player data and as a displayed dialog. launchExtraction is the entry point: it searches
 * the foreground activity for up to one second and, on a miss, falls back to runOnMainThread. That
 * path reads the dialog through the ad view's nested fields and, failing that, searches the ad
 * view on the main dispatcher for up to forty seconds. The three Job fields hold these coroutines
 * so that cancelJobs can stop all of them.
 */
package p.haeg.adnetwork

import android.os.Looper
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds
import org.prebid.mobile.api.rendering.InterstitialView
import org.prebid.mobile.api.rendering.PrebidMobileInterstitialControllerInterface
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

/**
 * Encapsulates all coroutine/job/reflection logic for extracting the Prebid
 * InterstitialVideo dialog from a live ad view.
 */
internal class PrebidInterstitialDialogExtractor(
    private val adNetworkParams: AdNetworkParams,
    private val config: AdConfig?,
) {

    /**
     * Each field keeps the most recent job of its stage for cancelJobs.
     */
    private var dialogJob: Job? = null
    private var delayedJob: Job? = null
    private var reflectionJob: Job? = null

    /**
     * Both limits go through withTimeoutOrNull, so when a search runs past its limit the result is
     * null rather than an exception.
     */
    private val extractTimeout = 1.seconds
    private val reflectionTimeout = 40.seconds

    /**
     * Finds the Prebid InterstitialVideo dialog from the given ad view by reading
     * the controller, interstitial view and video fields in turn.
     */
    fun findInterstitialVideo(adView: Any?): InterstitialVideo? = SafeCall.runCatchingLogged {
        // The field walk runs only when both Prebid classes are present; if either is missing, the
        // result is null.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.api.rendering.PrebidMobileInterstitialControllerInterface") &&
            ClassUtils.isClassAvailable("org.prebid.mobile.api.rendering.InterstitialView")
        ) {
            // Walks adView.interstitialController, then bidInterstitialView, then
            // interstitialVideo; any missing link ends the chain with null through the safe calls.
            adView?.findField(
                "interstitialController",
                PrebidMobileInterstitialControllerInterface::class.java
            )?.findNestedField(
                "bidInterstitialView",
                InterstitialView::class.java
            )?.findNestedField(
                "interstitialVideo",
                InterstitialVideo::class.java
            )
        } else {
            null
        }
    }

    /**
     * Ensures the extraction runs on the main thread.
     * If already on the main thread, runs immediately; otherwise launches it
     * on the main dispatcher.
     */
    fun runOnMainThread(adView: Any?) {
        // Compares the current thread's looper with the main looper; off the main thread, the work
        // is re-posted to Dispatchers.Main and kept in delayedJob.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            extractDialog(adView)
        } else {
            delayedJob = adNetworkParams.coroutineScope.launch(Dispatchers.Main) {
                // Leaves early if the job was cancelled before it was dispatched.
                ensureActive()
                extractDialog(adView)
            }
        }
    }

    /**
     * Launches a coroutine that searches the foreground activity for the dialog
     * for up to [extractTimeout], falling back to [runOnMainThread] if none is found.
     */
    fun launchExtraction(adView: Any?) {
        // Without the InterstitialVideo class, nothing is launched and no events are posted.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            dialogJob = adNetworkParams.coroutineScope.launch {
                val dialog = withTimeoutOrNull(extractTimeout) {
                    val activity = ForegroundActivityManager.currentActivity()
                        ?: defaultActivity()

                    // The search depth comes from the VAST details and defaults to 3 when the
                    // config or its vastMD is absent.
                    ObjectSearch.find(
                        InterstitialVideo::class.java,
                        activity,
                        config?.getVastDetails()?.vastMD ?: 3
                    )
                }
                if (dialog != null) {
                    // Passes this coroutine's isActive, so a job cancelled after the search posts
                    // nothing.
                    showDialog(dialog) { isActive }
                } else {
                    // Reached on a timeout or a miss; runOnMainThread then chooses by the current
                    // thread whether to run directly or launch on Main.
                    runOnMainThread(adView)
                }
            }
        }
    }

    /**
     * Extracts the dialog from the ad view, showing it if found,
     * or falling back to reflection-based async extraction.
     */
    private fun extractDialog(adView: Any?) {
        // The direct field read comes first; the slower search runs only when it returns null.
        val dialog = findInterstitialVideo(adView)
        if (dialog != null) {
            showDialog(dialog)
        } else {
            // The callback uses showDialog's default activity check, so only a null result from
            // the search posts nothing.
            extractWithReflection(adView) { showDialog(it) }
        }
    }

    /**
     * Posts [EventType.ON_AD_PLAYER_DATA_READY] and [EventType.ON_AD_DIALOG_DISPLAYED]
     * for the dialog if it is present and the coroutine is still active.
     */
    private fun showDialog(dialog: Any?, isCoroutineActive: () -> Boolean = { true }) {
        // The activity check comes before the null check, and ON_AD_PLAYER_DATA_READY is always
        // posted before ON_AD_DIALOG_DISPLAYED for the same object.
        if (!isCoroutineActive()) return
        if (dialog != null) {
            adNetworkParams.eventBus.post(
                EventType.ON_AD_PLAYER_DATA_READY,
                dialog
            )
            adNetworkParams.eventBus.post(
                EventType.ON_AD_DIALOG_DISPLAYED,
                dialog
            )
        }
    }

    /**
     * Launches a coroutine on the main dispatcher that searches the given ad view
     * for the dialog for up to [reflectionTimeout], then passes the result
     * (or null) to [showDialogCallback].
     */
    private fun extractWithReflection(
        adView: Any?,
        showDialogCallback: (Any?) -> Unit
    ) {
        reflectionJob = adNetworkParams.coroutineScope.launch(Dispatchers.Main) {
            // If the search takes longer than 40 seconds, dialog is null and the callback receives
            // null.
            val dialog = withTimeoutOrNull(reflectionTimeout) {
                ensureActive()
                ObjectSearch.find(
                    AdObjectType.PREBID_INTERSTITIAL_VAST_DIALOG,
                    InterstitialVideo::class.java,
                    adView,
                    config?.getDialogDetails()?.vastMD
                )
            }
            // Checked after the timeout block, so a job cancelled during the search never calls
            // the callback.
            ensureActive()
            showDialogCallback(dialog)
        }
    }

    /**
     * Cancels all active jobs and nullifies references.
     */
    fun cancelJobs() {
        // Each job is cancelled and its field cleared, so calling this again finds nothing left to
        // cancel.
        dialogJob?.cancel()
        dialogJob = null
        delayedJob?.cancel()
        delayedJob = null
        reflectionJob?.cancel()
        reflectionJob = null
    }
}
