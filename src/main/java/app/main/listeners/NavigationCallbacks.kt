/*
 * Adapts one untyped target to four unrelated callback interfaces, and each callback casts target
 * to the type it needs before acting. As a bottom-navigation listener it maps a selected menu item
 * id to a view-pager page. As an Executable it passes a Boolean to a device builder's charging
 * flag. As a position supplier it reads a player's content position, and as a listener-set event
 * it forwards a video size to an analytics listener. Only the callback matching the target's real
 * type can run; any other throws ClassCastException.
 */
package app.main.listeners

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import io.bidmachine.Executable
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.protobuf.sdk.Device
import playeranalytics.AnalyticsListener
import playerutil.ListenerSet
import playervideo.VideoSize

class NavigationCallbacks(private val target: Any) :
    NavigationBarView.OnItemSelectedListener,
    Executable<Any?>,
    SimpleBasePlayer.PositionSupplier,
    ListenerSet.Event<Any?> {

    // The event time is not kept; only the video size is forwarded
    constructor(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) : this(videoSize)

    /**
     * Returns true only for the four known item ids, which select pages 0 to 3 in that order. Any
     * other id returns false and leaves the current page unchanged, so the bar does not mark that
     * item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = target as MainActivity
        val id = item.itemId
        if (id == 2131362827) {
            activity.binding.content.viewPager.currentItem = 0
        } else {
            if (id == 2131362824) {
                activity.binding.content.viewPager.currentItem = 1
            } else {
                if (id == 2131362826) {
                    activity.binding.content.viewPager.currentItem = 2
                } else {
                    if (id != 2131362823) {
                        return false
                    }
                    activity.binding.content.viewPager.currentItem = 3
                }
            }
        }
        return true
    }

    override fun execute(data: Any?) {
        val charging = data as Boolean
        (target as Device.Builder).setCharging(charging)
    }

    /**
     * The position is read on every call, so it reflects the player's state at that moment rather
     * than when this object was built.
     */
    override fun get(): Long {
        val player = target as Player
        return player.getContentPosition()
    }

    override fun invoke(emitter: Any?) {
        val fwd = emitter as AnalyticsListener
        fwd.onVideoSizeChanged((target as VideoSize))
    }
}
