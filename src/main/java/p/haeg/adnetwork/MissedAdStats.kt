/*
 * Keeps running counts of all ads and missed ads for the interstitial format, saves them through
 * StatsStorage after every change and sends the stored copy every 40 counted ads. The in-memory
 * stats start fresh, and init then swaps in the stored copy asynchronously, or saves the fresh one
 * when nothing is stored. Recording a missed ad adds its description and then goes through
 * updateStats, which counts the ad, saves and checks the reporting threshold, in that order.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import java.util.Date
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import scope.AppScope

object MissedAdStats {

    /**
     * The whole object is replaced by the restore in init and again in reportIfDue, so read it
     * through this field rather than holding on to an earlier instance.
     */
    private var stats = StatsHolder(startTime = System.currentTimeMillis())
    private val exceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Failures while restoring the stored stats are ignored.
            }
        }

    init {
        // Restore the stored interstitial stats, or persist the fresh ones if none exist.
        AppScope.scope().launch(exceptionHandler) {
            synchronized(MissedAdStats) {
                StatsStorage.load(AdFormat.INTERSTITIAL)?.let {
                    stats = it
                } ?: saveStats()
            }
        }
    }

    @Synchronized
    fun recordMissedAd(adInfo: AdInfo) {
        stats.missedAds = stats.missedAds + 1
        stats.missedAdDetails.add(describeAd(adInfo))

        // updateStats also increments totalAds, so a missed ad counts toward both totals.
        updateStats()
    }

    fun describeAd(adInfo: AdInfo) =
        "inst[${adInfo.getInstanceName()}] | Ad[${adInfo.getAdNetwork()}]"

    @Synchronized
    fun updateStats() {
        recordTotalAd()
        saveStats()
        reportIfDue()
    }


    // Sends the stored stats once every 40 counted ads.
    fun reportIfDue() {
        StatsStorage.load(AdFormat.INTERSTITIAL)?.apply {
            // The check uses totalAds from the copy that saveStats has just written, so the 40th,
            // 80th and later ads trigger a send. Nothing is sent when the load returns null.
            if (totalAds % 40 == 0) {
                sendStats(this)
                // The summary takes its counts from the in-memory stats. The loaded copy then
                // becomes the live stats and is saved again, so the summary is stored with it.
                summary = "TotalAds[${stats.totalAds}] \nMissedAds[${stats.missedAds}] \nLastSentDate[${Date()}]"
                stats = this
                saveStats()
            }
        }
    }

    fun saveStats() {
        StatsStorage.save(stats)
    }

    fun recordTotalAd() {
        stats.totalAds = stats.totalAds + 1
        stats.lastUpdateTime = System.currentTimeMillis()
    }

    fun getExceptionHandler(): CoroutineExceptionHandler = exceptionHandler

    fun sendStats(data: StatsHolder) {
        AdReporter.report(AnrSource.LP_STAT, data.toString())
    }
}
