/*
 * Runs a UI or cleanup step on target, chosen by kind. Kind 3 sets a bookmarked icon depending on
 * the fragment's mode. Kind 4 syncs a popup-showing flag. Kind 5 calls t with a new ReleaseEvent
 * and then tears down a listener set. Any kind past 5, or negative, shows a please-wait toast on a
 * LanguageSelectorActivity.
 */
package app.dispatch

import app.util.showToast
import com.applovin.impl.sdk.network.b_2
import com.facebook.GraphRequest
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment
import p.haeg.w.`ld_2$a`

/** See [SwitchedFunction0] — same pattern for `Runnable`. */
class SwitchedUiRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> `ld_2$a`.b(target as `ld_2$a`)
            1 -> b_2.d(target as b_2)
            2 -> AppEventsConversionsAPITransformerWebRequests.a(target as GraphRequest)
            3 -> {
                val target = target as DictionaryAFragment
                // Only mode ordinals 1 and 4 change an icon, the top one or the other; any other
                // mode leaves both icons as they are.
                when (target.mode.ordinal) {
                    1 -> target.binding.ivBookmarkTop.setImageResource(R.drawable.ic_bookmarked)
                    4 -> target.binding.ivBookmark.setImageResource(R.drawable.ic_bookmarked)
                    else -> {}
                }
            }
            4 -> {
                val target = target as o8.o_2
                val popupShowing = target.h.isPopupShowing
                // The flag goes to t before it is stored in m, so t still sees the previous m.
                target.t(popupShowing)
                target.m = popupShowing
            }
            5 -> {
                val target = target as u5.f_2
                // This call comes before the listener set is touched.
                target.t(target.o(), 1028, ReleaseEvent())
                // Release the listener set, flushing pending events to each listener first
                val listeners = target.f
                val holders = listeners.d
                // Every holder gets d = true; only holders with c set are flushed, and c is
                // cleared first so each is delivered once.
                for (holder in holders) {
                    holder.d = true
                    if (holder.c) {
                        holder.c = false
                        val flags = holder.b.b()
                        val listener = holder.a
                        listeners.c.a(listener, flags)
                    }
                }
                // Once the list is emptied and g is set, a later run of this kind finds no holders
                // to flush.
                holders.clear()
                listeners.g = true
            }
            else -> {
                val activity = target as LanguageSelectorActivity
                activity.showToast(activity.getString(R.string.please_wait))
            }
        }
    }
}
