/*
 * Bundles one target with an integer selector into a Runnable, so deferred work can be handed off
 * and later routed to a per-kind helper, a fragment icon change, or a language-list selection.
 * Selectors 0 to 9 each expect a specific target type, and any other value treats the target as
 * the language selector screen.
 */
package androidx.camera.video.internal.audio

import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.ui.DefaultTimeBar
import androidx.work.ListenableFutureKt
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.facebook.login.widget.ToolTipPopup
import com.inmobi.media.N8
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel
import coroutines.Job
import p.haeg.adnetwork.ld_2
import p.haeg.adnetwork.rd_2
import java.lang.ref.WeakReference

// Runs one of several deferred actions on [targetRef], selected by [callbackId].
class MultiActionRunnable(
    @JvmField val targetRef: Any,
    @JvmField val callbackId: Int
) : Runnable {

    override fun run() {
        when (callbackId) {
            0 -> AudioSource.l(targetRef as AudioSource)
            1 -> PreloadMediaSource.b(targetRef as PreloadMediaSource)
            2 -> DefaultTimeBar.b(targetRef as DefaultTimeBar)
            3 -> ListenableFutureKt.e(targetRef as Job)
            4 -> ld_2.a.a(targetRef as ld_2.a)
            5 -> rd_2.K(targetRef as rd_2)
            6 -> MessagingServiceImpl.d(targetRef as CommunicatorMessageImpl)
            7 -> ToolTipPopup.b(targetRef as ToolTipPopup)
            8 -> {
                val dictionaryAFragment = targetRef as DictionaryAFragment
                // Only ordinals 1 and 4 change an icon, each setting a different slot to the close
                // image; every other mode leaves both icons as they are.
                when (dictionaryAFragment.mode.ordinal) {
                    1 -> dictionaryAFragment.binding.firstActionIcon.setImageResource(R.drawable.ic_close_clipbd)
                    4 -> dictionaryAFragment.binding.secondActionIcon.setImageResource(R.drawable.ic_close_clipbd)
                }
            }

            9 -> N8.b(targetRef as WeakReference<*>)
            else -> {
                val languageSelectorActivity = targetRef as LanguageSelectorActivity
                // This branch enables speech, marks the entry at selectedIndex as selected and
                // refreshes only that row; selectedIndex must lie within langList or the lookup
                // throws IndexOutOfBoundsException, and a null adapter skips the refresh.
                languageSelectorActivity.speechEnabled = true

                (languageSelectorActivity.langList[languageSelectorActivity.selectedIndex] as LanguageModel)
                    .isSelected = true

                languageSelectorActivity.adapter?.notifyItemChanged(languageSelectorActivity.selectedIndex)
            }
        }
    }
}
