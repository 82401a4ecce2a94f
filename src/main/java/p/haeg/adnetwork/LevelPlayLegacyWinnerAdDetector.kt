/*
 * Works out which network won a LevelPlay auction for a given ad and reports it through the
 * callback, with a flag set when detection failed. startAdStatusChecker clears cached state,
 * stores the ad and launches a coroutine that keeps reading each NetworkInitializationListener's
 * status, reporting the SHOWING or SHOW listener whose impression carries the same auction id.
 * When polling ends without a match, detectWinner ranks LOADED impressions by precision and
 * revenue instead. The reported network is kept so isSameNetwork can later compare an ad against
 * it and record statistics, and stopDetection cancels the job and clears that state.
 */
package p.haeg.adnetwork

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class LevelPlayLegacyWinnerAdDetector(
    private val scope: CoroutineScope?,
    private val callback: ((adInfo: AdInfo?, detectorFailed: Boolean) -> Unit)?,
    private val timeoutMS: Long,
) {

    /**
     * Job of the current run, replaced on each start and cancelled by stopDetection.
     */
    private var job: Job? = null

    /**
     * Ad whose winner is sought; its auction id filters every impression lookup, and failure
     * callbacks hand it back.
     */
    private var currentAd: AdInfo? = null

    /**
     * Network of the last reported winner, written from the detection coroutine and read by
     * isSameNetwork.
     */
    @Volatile
    private var adNetwork: String? = null

    /**
     * Null means not searched yet or the root was unavailable, so loadListeners searches again.
     */
    private var listeners: Set<NetworkInitializationListener>? = null

    private val listenerClassName: String = "com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener"

    private val exceptionHandler = WinnerExceptionHandler()

    /**
     * Failures other than cancellation become a failed-detection callback for the current ad; with
     * no current ad nothing is reported.
     */
    private inner class WinnerExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val ad = currentAd ?: return
            if (exception is CancellationException) return
            callback?.invoke(ad, true)
        }
    }

    class RevenueComparator : Comparator<ImpressionData> {
        override fun compare(o1: ImpressionData, o2: ImpressionData): Int {
            return compareValues(o1.getRevenue(), o2.getRevenue())
        }
    }

    /**
     * Nothing is reported without a scope, and ensureActive throws CancellationException once that
     * scope is cancelled. A non-null adInfo records its network and reports success; otherwise the
     * current ad is reported with the failure flag.
     */
    private fun reportWinner(adInfo: AdInfo?) {
        val scope = scope ?: return
        scope.coroutineContext.ensureActive()
        var dataReported = false
        if(adInfo != null) {
            adNetwork = adInfo.adNetwork
            if(callback != null) {
                callback.invoke(adInfo, false)
                dataReported = true
            }
        }
        if(!dataReported) {
            callback?.invoke(currentAd, true)
        }
    }

    /**
     * Resets all cached data about the current winner.
     */
    private fun reset() {
        adNetwork = null
        listeners = null
        currentAd = null
    }

    private fun detectWinner() {
        val givenListeners = loadListeners()
            ?.takeIf { it.isNotEmpty() }
        // No listeners found, or an empty set, counts as a failed detection.
        if(givenListeners == null) {
            val scope = scope ?: return
            scope.coroutineContext.ensureActive()
            callback?.invoke(currentAd, true)
            return
        }
        val loadedImpressions = mutableListOf<ImpressionData>()
        for(it in givenListeners) {
            val status = LevelPlayStatusReader.getInstance().getStatus(it)
            // A showing listener with a matching auction id wins outright; showing listeners
            // without a matching impression are skipped.
            if(status?.name in listOf("SHOW", "SHOWING")) {
                val impressionData = matchingImpressionData(it)
                if(impressionData != null) {
                    reportWinner(AdInfo(impressionData))
                    return
                }
            } else if(status?.name == "LOADED") {
                val impressionData = matchingImpressionData(it)
                if(impressionData != null) loadedImpressions.add(impressionData)
            }
        }
        // The current ad's own impression joins the candidates, so it can still be chosen.
        addCurrentImpression(loadedImpressions)
        // BID impressions are preferred and RATE ones are used only when no BID exists; one BID at
        // 0.5 and one RATE at 2.0 leaves only the BID one.
        val loadedCPM = loadedImpressions
            .filter { it.precision == "BID" }
            .takeIf { it.isNotEmpty() }
            ?: loadedImpressions.filter { it.precision == "RATE" }
        val highestLoadedCPM = loadedCPM.sortedWith(RevenueComparator())
            .lastOrNull()
        val winNote = selectWinner(loadedImpressions, highestLoadedCPM)
        reportWinner(winNote?.let { AdInfo(it) })
    }

    /**
     * Drops data from any earlier run before storing the new ad. Without the listener class at
     * runtime, detection fails at once; with a null scope, nothing is launched.
     */
    fun startAdStatusChecker(adInfo: AdInfo, intervalMS: Long) {
        job?.cancel()
        reset()
        currentAd = adInfo
        if (!ClassUtils.isClassAvailable(listenerClassName)) {
            callback?.invoke(adInfo, true)
            return
        }
        job = scope?.launch(exceptionHandler) {
            val finished = checkWithTimeoutIfWinnerWasFound(intervalMS)
            // False covers timeout, an inactive job, and polling that ended with nothing loading.
            if(!finished) {
                // No winner found while polling: cancel this job and inspect the listeners directly.
                this.cancel()
                detectWinner()
            }
        }
    }

    /**
     * Searches up to depth 6 from the status reader's root and caches the result; a null root
     * leaves the cache empty so the next call retries.
     */
    private fun loadListeners(): Set<NetworkInitializationListener>? {
        if(listeners == null) {
            val root = LevelPlayStatusReader.getInstance().getRoot()
            if(root != null) {
                listeners = ObjectSearch.findAll(NetworkInitializationListener::class.java, root, 6)
            }
        }
        return listeners
    }

    /**
     * The timeout yields null, mapped to false; timeoutMS 3000 with intervalMS 500 allows about
     * six rounds.
     */
    private suspend fun checkWithTimeoutIfWinnerWasFound(intervalMS: Long): Boolean {
        return withTimeoutOrNull(timeoutMS) {
            pollForWinner(intervalMS)
        } ?: false
    }

    /**
     * Each round waits before reading, so the first status check happens after intervalMS; tailrec
     * makes the recursion a loop.
     */
    private tailrec suspend fun CoroutineScope.pollForWinner(intervalMS: Long): Boolean {
        if(!isActive) return false
        scope?.coroutineContext?.ensureActive()
        delay(intervalMS)

        val listenerInfos = loadListeners()?.mapNotNull { listener ->
            LevelPlayStatusReader.getInstance().getStatus(listener)?.let { AdNetworkStatus(it.name, listener) }
        }.orEmpty()

        // SHOWING takes precedence over SHOW, and the first match in iteration order is used.
        val networkShowingNow = listenerInfos.firstOrNull { it.status == "SHOWING" }?.listener ?:
        listenerInfos.firstOrNull { it.status == "SHOW" }?.listener

        reportDuplicates(listenerInfos)

        val impressionData = networkShowingNow?.let { matchingImpressionData(it) }
        // Only an impression from the current ad's auction counts as a found winner.
        if(impressionData != null && impressionData.auctionId == currentAd?.auctionId) {
            reportWinner(AdInfo(impressionData))
            return true
        }

        // Polling continues only while some listener is LOADING or INIT_IN_PROGRESS; otherwise
        // false hands over to detectWinner.
        val adIsStillLoading = listenerInfos.filter { it.status in listOf("LOADING", "INIT_IN_PROGRESS") }.isNotEmpty()
        if(!adIsStillLoading) return false
        return pollForWinner(intervalMS)
    }

    /**
     * More than one listener in SHOWING, or in SHOW, makes the showing network ambiguous and is
     * reported.
     */
    private fun reportDuplicates(adNetworkList: List<AdNetworkStatus>) {
        val showing = adNetworkList.filter { it.status == "SHOWING" }
        if(showing.size > 1) {
            logUnusualStatus("SHOWING", showing)
        }
        val show = adNetworkList.filter { it.status == "SHOW" }
        if(show.size > 1) {
            logUnusualStatus("SHOW", show)
        }
    }

    /**
     * Skipped when there is no current ad or no impression data found on it.
     */
    private fun addCurrentImpression(impressionDataList: MutableList<ImpressionData>) {
        val current = currentAd ?: return
        val impressionData = impressionDataOf(current) ?: return
        impressionDataList.add(impressionData)
    }

    // Prefers the unityads impression when its revenue equals the winner's.
    private fun selectWinner(impressionDataList: List<ImpressionData>, winner: ImpressionData?): ImpressionData? {
        // With both revenues at 1.5 the unityads impression is returned; with 1.2 against 1.5 the
        // winner stays.
        val unityAds = impressionDataList.firstOrNull { it.getAdNetwork() == "unityads" } ?: return winner
        return if(unityAds.getRevenue() == winner?.getRevenue()) {
            unityAds
        } else {
            winner
        }
    }

    private fun impressionDataOf(adNetworkData: Any?): ImpressionData? {
        // Looks only within depth 1 of the given object.
        return ObjectSearch.findFirst(ImpressionData::class.java, adNetworkData, 1)
    }

    private fun matchingImpressionData(adNetworkData: NetworkInitializationListener): ImpressionData? {
        // Two null auction ids count as equal here.
        return impressionDataOf(adNetworkData).takeIf { it?.auctionId == currentAd?.auctionId }
    }

    /**
     * Returns false while no winner network is recorded, as before a report or after
     * stopDetection; a non-null ad's result is also fed into the statistics.
     */
    @Synchronized
    fun isSameNetwork(adInfo: AdInfo?): Boolean {
        val network = adNetwork.takeIf { !it.isNullOrBlank() } ?: return false
        var valid = false
        if(adInfo != null) {
            valid = adInfo.adNetwork == network
            collectData(valid, adInfo)
        }
        return valid
    }

    private fun collectData(validity: Boolean, adInfo: AdInfo) {
        // Runs on the app-wide scope so the caller does not wait; a match updates stats and a
        // mismatch records the missed ad.
        AppScope.instance.getScope().launch(MissedAdStats.instance.exceptionHandler) {
            if(validity) {
                MissedAdStats.instance.updateStats()
            } else {
                MissedAdStats.instance.recordMissedAd(adInfo)
            }
        }
    }

    /**
     * Clearing adNetwork makes isSameNetwork return false until the next winner is reported.
     */
    fun stopDetection() {
        job?.cancel()
        reset()
    }

    private fun logUnusualStatus(status: String, adNetworkList: List<AdNetworkStatus>) {
        // Listeners without impression data appear as null lines in the report.
        val impressionData = adNetworkList.map { impressionDataOf(it.listener) }
        EventReporter.reportEvent(ReportEventType.LEVELPLAY_MEDIATION_PROBLEM, buildString {
            append("We have unusual multiple enum status[")
            append(status)
            append("] while detecting winner of LevelPlay mediation: ")
            append(currentAd)
            append('\n')
            append(impressionData.joinToString("\n"))
        })
    }
}
