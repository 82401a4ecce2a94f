/*
 * Uploads stored abnormal-ad events and records return-to-app timestamps, each in a
 * fire-and-forget coroutine on the shared app scope. Each loop round fetches a batch plus a flag,
 * sends the batch, and the send result decides whether the batch is deleted, another round runs,
 * or the coroutine is cancelled.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.network.endpoints.AbnormalAdEndpoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object AbnormalAdManager {

    private val dataHandler: AbnormalDataHandler by lazy { AbnormalDataHandler.getInstance() }

    // Sends the stored abnormal ad events in batches while the scope is active and more events remain.
    fun sendData(dispatcher: CoroutineDispatcher) {
        AppScope.getScope().launch(
            dispatcher
        ) {
            // Starts true so the first round always runs; after that, the pair's first value
            // decides whether another round follows.
            var isRetry = true

            while (isActive && isRetry) {
                val abnormalAdDataEvents = dataHandler.fetchAbNormalAdsToSend()
                // An empty batch ends the loop whatever the flag says.
                if (abnormalAdDataEvents.second.isEmpty()) {
                    break
                }
                isRetry = abnormalAdDataEvents.first
                RequestSender.send(AbnormalAdEndpoint(abnormalAdDataEvents.second)) { result, _, _ ->
                    when (result) {
                        ResultCode.SUCCESS -> {
                            dataHandler.removeAbNormalAds(abnormalAdDataEvents.second)
                        }
                        ResultCode.FAILURE -> {
                            // Ends the rounds for this call; the batch stays stored because only
                            // SUCCESS removes it, so a later call sends it again.
                            isRetry = false
                        }
                        ResultCode.FAILURE_AND_STOP -> {
                            // Cancels this launched coroutine, which makes isActive false and ends
                            // the loop.
                            cancel()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns at once without waiting for the write, which runs on IO by default.
     */
    fun updateReturnToAppTimestamp(timestamp: Long, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        AppScope.getScope().launch(dispatcher) {
            dataHandler.updateReturnToAppTimestamp(timestamp)
        }
    }
}
