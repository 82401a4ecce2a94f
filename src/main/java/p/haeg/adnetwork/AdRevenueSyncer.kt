/*
 * Pairs a created signal with a revenue payload and posts the revenue on the event bus. Both flows
 * replay their latest value until a pass takes it, so setCreated and pushRevenue never suspend.
 * The loop started in init waits for one value of each, posts, then subscribes again. stop cancels
 * the loop and drops the scope and the bus, so later pushes are never posted.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

class AdRevenueSyncer(
    private var coroutineScope: CoroutineScope?,
    private var eventBus: EventBus?
) {
    private var syncJob: Job? = null
    /**
     * DROP_OLDEST makes a newer value replace an unconsumed one, so tryEmit does not fail on a
     * full buffer.
     */
    private val createdFlow =
        MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val revenueFlow =
        MutableSharedFlow<JSONObject>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        startListening()
    }

    // Posts the revenue each time both a created signal and a revenue payload have arrived.
    fun startListening() {
        // A null scope at construction leaves syncJob null, so nothing is ever posted.
        syncJob = coroutineScope?.launch {
            while (isActive) {
                // combine emits only once both flows have produced a value. first() takes that
                // pair and ends the collection, so each pass handles one pair, ignores the created
                // value and subscribes afresh.
                combine(
                    createdFlow,
                    revenueFlow
                ) { created, revenue ->
                    Pair(created, revenue)
                }.first().let { (_, revenue) ->
                    createdFlow.resetReplayCache()
                    revenueFlow.resetReplayCache()
                    ensureActive()
                    // The ensureActive just before this stops a job cancelled by stop from posting
                    // after first has returned.
                    eventBus?.post(EventType.ON_REVENUE_EXTRACTED, revenue)
                }
            }
        }
    }

    fun setCreated(created: Boolean) {
        createdFlow.tryEmit(created)
    }

    fun pushRevenue(revenue: JSONObject) {
        revenueFlow.tryEmit(revenue)
    }

    /**
     * After this, startListening finds no scope and launches nothing, and no posts can reach the
     * old bus.
     */
    fun stop() {
        syncJob?.cancel()
        syncJob = null
        eventBus = null
        coroutineScope = null
    }
}
