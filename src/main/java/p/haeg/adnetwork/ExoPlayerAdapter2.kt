/*
 * Halts an ExoPlayer handed to it by stopping playback and clearing its media items, then keeps it
 * halted by stopping it again whenever it reports it is ready. The events collector receives block
 * as its callback, so blocking happens whenever it routes player data here, and releaseAll tears
 * down that collector.
 */
package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class ExoPlayerAdapter2 @JvmOverloads constructor(eventBus: EventBus, playerParams: PlayerParams2) :
    PlayerBlocker(playerParams) {
    private val eventRouter = PlayerBlockerEventsCollector(eventBus, playerParams, this::block)

    override fun block(playerData: Any?) {
        playerData?.run {
            // Returns early when ExoPlayer is absent at runtime, so the cast below never
            // references a missing class.
            if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) return

            runWithCast(ExoPlayer::class.java, this) {
                it?.let { player ->
                    releasePlayer(player)

                    if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.Player")) return@runWithCast

                    // Stops the player again each time it becomes ready to play
                    try {
                        player.addListener(object : Player.Listener {
                            override fun onPlaybackStateChanged(playbackState: Int) {
                                if (playbackState == Player.STATE_READY) {
                                    releasePlayer(player)
                                }
                            }
                        })
                    } catch (e: Exception) {
                        SdkLogger.logException(e)
                    }
                }
            }
        }
    }

    private fun releasePlayer(player: ExoPlayer) {
        player.stop()
        player.clearMediaItems()
    }

    override fun releaseAll() {
        eventRouter.release()
    }
}
