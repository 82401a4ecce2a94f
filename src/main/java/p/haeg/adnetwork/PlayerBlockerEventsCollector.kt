/*
 * Turns two bus events into calls to blockFunction. Player data from ON_AD_PLAYER_DATA_READY and
 * block reasons from ON_AD_BLOCKED are each kept in a StateFlow, and a combined flow on the
 * player's coroutine scope reacts whenever either one changes. Subscription and collection both
 * start in init, so release must be called to cancel the job and unsubscribe.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdBlockReason
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class PlayerBlockerEventsCollector(
    private val eventBus: EventBus,
    private val playerParams: PlayerParams,
    private val blockFunction: (Any?) -> Unit
) {
    private var collectorJob: Job? = null
    private val listeners = mutableListOf<EventData<*>>()
    private val playerDataState = MutableStateFlow<Any?>(null)
    private val blockReasonsState = MutableStateFlow<Array<AdBlockReason>?>(null)

    init {
        registerListeners()
        initFlowCollector()
    }

    /**
     * The null initial values let combine emit at once, and that first emission blocks nothing.
     * Example: a two-element reasons array arrives while player data is null, so blockFunction
     * runs with null, and it runs again with the data when that arrives later.
     */
    private fun initFlowCollector() {
        // the latest player data is handed to the block function whenever non-empty block reasons are present
        collectorJob = combine(playerDataState, blockReasonsState) { playerData, reasons ->
            reasons?.let {
                if (it.isNotEmpty()) {
                    blockFunction.invoke(playerData)
                }
            }
            reasons
        }.launchIn(playerParams.coroutineScope)
    }

    /**
     * listeners is cleared after unsubscribing, so a second call unsubscribes nothing.
     */
    fun release() {
        collectorJob?.cancel()
        collectorJob = null
        eventBus.unsubscribe(listeners)
        listeners.clear()
    }

    private fun registerListeners() {
        listeners.add(EventData(EventType.ON_AD_PLAYER_DATA_READY, ::onPlayerDataReady))
        listeners.add(EventData(EventType.ON_AD_BLOCKED, ::onAdBlocked))
        eventBus.subscribe(listeners)
    }

    private fun onPlayerDataReady(playerData: Any?) {
        playerDataState.value = playerData
    }

    private fun onAdBlocked(blockReasons: Array<AdBlockReason>?) {
        blockReasonsState.value = blockReasons
    }
}
