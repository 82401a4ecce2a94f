/*
 * Finds an ExoPlayer inside an ad object by polling, then reports its mute state and duration to a
 * PlayerCallback. attach returns early unless players are supported and the ExoPlayer class is on
 * the classpath. waitForPlayer then polls a reflective search, using the timing from the config.
 * handlePlayer reports at once when playback is already running and otherwise waits for the player
 * to become ready. Nothing runs when the config or its dynamic poller config is absent.
 */
package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Dispatchers

open class ExoPlayerAdapter(
    private val config: ExoPlayerConfig?,
    playerParams: PlayerParams2,
    private val additionalReflectionId: YandexAudioTrack? = null
) : PlayerAdapterBase(playerParams), PlayerInterface {

    init {
        initListeners()
    }

    override fun start() {
        execute()
    }

    override fun attach(player: Any?, callback: PlayerCallback) {
        if (!PlayerSupport.isSupported()) return
        if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) return
        player?.let {
            // The found player, or null, goes to handlePlayer, which does nothing with null.
            waitForPlayer(it) { player ->
                handlePlayer(player, callback)
            }
        }
    }

    fun handlePlayer(p: ExoPlayer?, callback: PlayerCallback) {
        p?.apply {
            if (isPlaying) {
                reportPlayerState(this, callback)
            } else {
                if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.Player")) return
                try {
                    // Report once the player becomes ready.
                    addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            if (playbackState == Player.STATE_READY) {
                                this@apply.removeListener(this)
                                reportPlayerState(this@apply, callback)
                            }
                        }
                    })
                } catch (e: Exception) {
                    SdkLogger.logException(e)
                }
            }
        }
    }

    fun reportPlayerState(
        p: ExoPlayer,
        callback: PlayerCallback
    ) {
        val state = resolveMuteState(p)
        sendPlaybackState(callback, state, p.duration)
    }

    /**
     * Returns the state found before any change. A volume of exactly 0 gives Muted. Any other
     * volume gives UnMuted, and the player is then set to volume 0.
     */
    fun resolveMuteState(p: ExoPlayer): MuteState {
        return if (p.getVolume() == 0f) {
            MuteState.Muted
        } else {
            p.setVolume(0.0f)
            MuteState.UnMuted
        }
    }

    fun sendPlaybackState(
        callback: PlayerCallback,
        muteState: MuteState,
        duration: Long
    ) {
        // The second PlaybackStateInfo argument is always true on this path.
        callback.onPlaybackState(PlaybackStateInfo(muteState, true, duration))
    }

    fun waitForPlayer(p: Any?, callback: (p: ExoPlayer?) -> Unit) {
        config?.dynamicPollerConfig()?.let { pollerConfig ->
            PollerRunner.start(
                PollerConfig(
                    initialDelayMs = pollerConfig.getInitialDelayMS(),
                    maxDurationMs = pollerConfig.getTimeoutMS(),
                    delayMultiplier = pollerConfig.getDelayMultiplier(),
                    coroutineScope = playerParams.coroutineScope,
                    pollerDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Main,
                    sharedPrefKeyForStats = playerParams.sharedPrefKey,
                    description = playerParams.sharedPrefKey
                ), {
                    // additionalReflectionId, when given, takes the place of the reflection id
                    // from playerParams.
                    ObjectSearch.find(
                        additionalReflectionId ?: playerParams.reflectionId,
                        ExoPlayer::class.java,
                        p,
                        config.reflectionConfig().md
                    )
                }, callback
            )
        }
    }
}
