/*
 * Mutes an ad's video player and sends one report once both the report params and the player info
 * are known, then tears itself down. ON_AD_PLAYER_DATA_READY runs performAction, which reaches
 * startMuting through prepareAction, while ON_PARAMS_READY fills playerDataFlow. The muter
 * callback fills playerInfoFlow and starts a coroutine that waits for both flows to hold values. A
 * block, a close, an error, a null result or any mute state other than UnMuted calls stop().
 * stop() cancels the job, releases the muter, nulls both flows and the bus, and calls finish(), so
 * later callbacks find nulls and do nothing.
 */
package p.haeg.adnetwork

import androidx.core.net.toUri
import com.mibefen.sdk.engine.AdBlockReason
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class PlayerMuterEventsWrapper(
    private val coroutineScope: CoroutineScope,
    eventBus: EventBus?,
    private var playerMuter: PlayerMuter?,
) : AdFlow2() {

    var eventBus: EventBus? = eventBus
        private set

    private var playerJob: Job? = null
    private var playerDataFlow: MutableStateFlow<Params?>? = MutableStateFlow(null)
    private var playerInfoFlow: MutableStateFlow<PlayerInfo?>? = MutableStateFlow(null)

    /**
     * Any uncaught failure in the collecting coroutine is logged and still releases every resource
     * through stop().
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        SdkLogger.logThrowable(throwable)
        stop()
    }

    override fun create(onDoneCallback: () -> Unit): AdFlow2? {
        // Returns null, so no events are registered, unless all three conditions hold; otherwise
        // super.create registers the flow and the wrapper returns itself.
        return if (MibeFenState.settings.isEnabled() &&
            PlayerSupport.isSupported() && playerMuter != null) {
            super.create(onDoneCallback)
            this
        } else {
            null
        }
    }

    override fun fillEventsData() {
        eventsData.apply {
            // Player data starts muting, params feed the flow, and a blocked or closed ad ends the
            // wrapper.
            add(EventData(AdEvent.ON_AD_PLAYER_DATA_READY, ::onPlayerDataReady))
            add(EventData(AdEvent.ON_PARAMS_READY, ::onParamsReady))
            add(EventData(AdEvent.ON_AD_BLOCKED, ::onAdBlocked))
            add(EventData(AdEvent.ON_AD_CLOSED, ::onAdClosed))
        }
    }

    private fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        stop()
    }

    private fun onAdClosed(any: Any?) {
        stop()
    }

    private fun onParamsReady(params: Params?) {
        playerDataFlow?.value = params
    }

    /**
     * The data is the ad from onPlayerDataReady; onResult is never called.
     */
    override fun <T> prepareAction(data: Any?, onResult: ((T) -> Unit)?) {
        startMuting(data)
    }

    override fun releaseResources() {
        // The job is cancelled before the muter is released, so a running collection cannot use a
        // released muter.
        playerJob?.cancel(null)
        playerJob = null

        playerMuter?.release()
        playerMuter = null

        playerDataFlow = null
        playerInfoFlow = null
        eventBus = null
        finish()
    }

    override fun stop() {
        releaseResources()
    }

    private fun onPlayerDataReady(ad: Any?) {
        performAction(ad)
    }

    private fun startMuting(ad: Any?) {
        if (ad == null) {
            stop()
            return
        }

        // The callback gets null when muting failed, which stops the wrapper. The duration is
        // posted before the state check, so it is sent even when the player ends up not unmuted.
        val result = playerMuter?.startMuting(ad) {
            if (it == null) {
                stop()
                return@startMuting
            }

            eventBus?.post(AdEvent.ON_PLAYER_DURATION_READY, it.duration)

            if (it.muteState == MuteState.UnMuted) {
                playerInfoFlow?.value = it
                collectDataFromFlows()
            } else {
                stop()
            }
        }
        // A null result means playerMuter was null or its startMuting returned null, and either
        // case ends the wrapper.
        if (result == null) {
            stop()
        }
    }

    /**
     * Collects player data from the [playerDataFlow] and [playerInfoFlow].
     */
    private fun collectDataFromFlows() {
        if (playerInfoFlow == null || playerDataFlow == null) {
            stop()
            return
        }

        // Runs in the shared scope plus the handler, so a failure here stops the wrapper without a
        // crash.
        playerJob = (coroutineScope + exceptionHandler).launch {

            val currentFlow = playerInfoFlow ?: return@launch

            // Throws CancellationException if stop() already cancelled the job, which ends the
            // coroutine early.
            playerJob?.ensureActive()

            // Waits until both the params and the player info are known
            val dataPair = playerDataFlow?.combine(currentFlow) { params, info ->
                playerJob?.ensureActive()

                // Emits null until both values are present; filterNotNull().first() then suspends
                // until the first full pair. Because both are state flows, params that arrive
                // before or after the player info both work.
                if (params != null && info != null) params to info else null

            }?.filterNotNull()?.first()

            // Errors while setting the URL or sending the report are caught and logged here, not
            // passed to the exception handler.
            runCatchingLogged {
                dataPair?.let { (params, info) ->
                    if (isValidVideoUrl(info.videoUrl)) params.setVideoUrl(info.videoUrl)

                    playerJob?.ensureActive()
                    sendReport(params)
                }
            }
        }
    }

    private fun sendReport(params: Params) {
        // The report is sent on the IO dispatcher, and stop() runs only after ReportSender.send
        // returns.
        coroutineScope.launch(Dispatchers.IO) {
            ReportSender.send(ReportTask(params))
            stop()
        }
    }

    private fun isValidVideoUrl(videoUrl: String?) =
        videoUrl?.toUri()?.scheme?.let {
            it.isNotBlank() && it != "file"
        } ?: false

}
