/*
 * Decides when to hand a LevelPlay interstitial ad info to the winner-processing function.
 * startTracking cancels earlier work, stores the ad info weakly and launches a job that polls a
 * decision object until its results list is missing or empty. When that job ends normally, a
 * delayed check selects the ad info unless onAdInfoChanged already did. adInfoChanged is the
 * shared flag between the callback and the delayed check. cancelJobs must run before a new
 * tracking session, and startTracking does this itself.
 */
package p.haeg.adnetwork

import androidx.annotation.VisibleForTesting
import com.unity3d.mediation.LevelPlayAdInfo
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KFunction
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class LevelPlayInterstitialBiddingTracker(
    private var config: AdNetworkConfig?,
    private val coroutineScope: CoroutineScope,
    private val processWinnerAdNetwork: KFunction<Unit>,
) {
    /**
     * Set true by onAdInfoChanged and reset by startTracking; both the completion handler and the
     * delayed job read it.
     */
    private var adInfoChanged: AtomicBoolean = AtomicBoolean(false)
    private var adInfoSelectorJob: Job? = null
    private var trackingJob: Job? = null
    private var selectJob: Job? = null
    /**
     * Held weakly, so if the ad info is collected, selection silently does nothing.
     */
    private var adInfoRef: WeakReference<LevelPlayAdInfo>? = null

    /**
     * Called when onAdInfoChanged arrives. Marks the AtomicBoolean true so that a pending
     * adInfoSelectorJob does not select again, stores the new ad info and selects it.
     */
    fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // The flag is set before selecting so that a delayed check still waiting sees it and
        // returns.
        adInfoChanged.set(true)
        adInfoRef = WeakReference(adInfo)
        selectAdInfoAndContinueFlow()
    }

    /**
     * The main method that calls to select the ad info and continue flow!
     * This can be called in onAdInfoChanged() call back and
     * also after the timeout to avoid
     * waiting much to start creating object and process preBid!
     */
    fun selectAdInfoAndContinueFlow() {
        // With no reference or a cleared one, nothing is launched and selectJob keeps its previous
        // value.
        adInfoRef?.get()?.let { adInfo ->
            selectJob = coroutineScope.launch {
                (processWinnerAdNetwork as suspend (LevelPlayAdInfo, Boolean) -> Unit)(adInfo, this.isActive)
            }
        }
    }

    /**
     * Launches a job that tracks bidding on the given LevelPlay object,
     * or selects the ad info right away when there is no object.
     * If tracking ran, the job ends without cancellation and onAdInfoChanged was not called,
     * the delayed ad info check is launched.
     */
    fun startTracking(levelPlayObject: Any?, adInfo: LevelPlayAdInfo) {
        // cancelJobs clears adInfoRef, so it has to run before the new reference is stored.
        cancelJobs()
        // Resetting stops a change from an earlier session from suppressing this session's delayed
        // check.
        adInfoChanged.set(false)
        adInfoRef = WeakReference(adInfo)
        trackingJob = coroutineScope.launch {
            levelPlayObject?.let {
                trackBidding(it)
            } ?: run {
                selectAdInfoAndContinueFlow()
            }
        }
        // A tracking timeout ends with TimeoutCancellationException, which is a
        // CancellationException, so it also skips the delayed check.
        trackingJob?.invokeOnCompletion { cause ->
            if (cause !is CancellationException && !adInfoChanged.get() && levelPlayObject != null) {
                launchAdInfoCheckWithDelay()
            }
        }
    }

    /**
     * Helper to cancel all jobs and clear WeakRef!
     */
    fun cancelJobs() {
        selectJob?.cancel()
        selectJob = null
        adInfoSelectorJob?.cancel()
        adInfoSelectorJob = null
        trackingJob?.cancel()
        trackingJob = null
        adInfoRef?.clear()
        adInfoRef = null
    }

    /**
     * Launches a job that waits for a delay and then checks whether onAdInfoChanged() was called.
     * If onAdInfoChanged was NOT called in the meantime, we select the LevelPlayAdInfo
     */
    private fun launchAdInfoCheckWithDelay() {
        adInfoSelectorJob = coroutineScope.launch {
            // With no config, the wait is 3 seconds.
            val delay = (config?.adInfoSelectDelaySeconds ?: 3)
            delay(delay.seconds)
            ensureActive()

            // onAdInfoChanged may arrive during the wait, and then it has already selected.
            if (adInfoChanged.get()) {
                Logger2.info("onAdInfoChangedWasCalled, so stopping adInfoSelectorJob!")
                return@launch
            } else {
                selectAdInfoAndContinueFlow()
            }
        }
    }

    /**
     * Within a timeout, repeatedly checks the results list of the network decision object
     * and stops once it is missing or empty.
     */
    @VisibleForTesting
    suspend fun trackBidding(levelPlayObject: Any) {
        // With defaults, a 30 s timeout and a 50 ms interval allow roughly 600 polls.
        withTimeout(((config?.biddingTrackingTimeoutSeconds ?: 30)).seconds) {
            val decisionClassSearchResult =
                DecisionSettings.instance.decisionClass?.let { decisionClass ->
                    val maxDepth = config?.networkDecisionObj?.md ?: 6
                    // The search depth defaults to 6 when the config gives none.
                    ObjectSearch.find(
                        AdObjectType.LEVELPLAY_NETWORK_DECISION_CLASS,
                        decisionClass,
                        levelPlayObject,
                        maxDepth
                    )
                }

            var hasValue = true
            while (isActive && hasValue) {
                val childDObjSearchResult = AdapterFactory.getChild(
                    decisionClassSearchResult,
                    DecisionSettings.instance.decisionKey ?: "d"
                )

                // If index 2 is not a List, the safe cast gives null, and hasValue becomes false.
                val resultsLSearchResult =
                    AdapterFactory.getIndex(childDObjSearchResult, 2) as? List<Any>?
                hasValue = resultsLSearchResult?.isNotEmpty() == true

                // delay may throw CancellationException and break the while loop!
                val delay = config?.biddingCheckIntervalMillis ?: 50
                // The delay also runs on the last pass, so the loop always waits one interval
                // before it exits.
                delay(delay)
            }
        }
    }

    /**
     * Check if the provided LevelPlayAdInfo has the same adNetwork string as stored in WeakReference.
     */
    @VisibleForTesting
    fun isSameAdNetwork(adInfo: LevelPlayAdInfo): Boolean {
        // Returns false when the stored reference is missing or cleared, even if both adNetwork
        // values would be null.
        return adInfoRef?.get() != null && adInfo.adNetwork == adInfoRef?.get()?.adNetwork
    }
}
