/*
 * Runs one action on target, chosen by kind: kinds 0 to 4 hand target to a call on its own type,
 * and every other kind shows a please-wait toast on a ConversationLangActivity.
 */
package app.dispatch

import app.util.showToast
import com.inmobi.media.K6
import com.ironsource.rl_2
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity
import com.vungle.ads.internal.presenter.MRAIDPresenter
import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper
import p.haeg.adnetwork.kt

/** See [SwitchedFunction0] — same pattern for `Runnable`. */
class SwitchedRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        // Any kind above 4 or below 0 lands in the toast branch, so target must then be a
        // ConversationLangActivity.
        when (kind) {
            0 -> kt.b(target as kt)
            1 -> rl_2.b(target as rl_2)
            2 -> MRAIDPresenter.d(target as MRAIDPresenter)
            3 -> (target as HlsSampleStreamWrapper.Callback).onPrepared()
            4 -> K6.a(target as K6)
            else -> {
                val activity = target as ConversationLangActivity
                activity.showToast(activity.resources.getString(R.string.please_wait))
            }
        }
    }
}
