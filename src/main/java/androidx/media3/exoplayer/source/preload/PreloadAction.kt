/*
 * Packs one target and an opcode into a Runnable so one class can be posted as any of five
 * deferred actions; each branch casts the target to the type it needs.
 */
package androidx.media3.exoplayer.source.preload

import com.inmobi.media.N8
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import io.bidmachine.media3.ui.PlayerView
import io.bidmachine.rendering.internal.view.f_2
import java.lang.ref.WeakReference
import util.showToast

/** Runs one of several deferred actions on [target], chosen by [opcode]. */
class PreloadAction(@JvmField val target: Any, @JvmField val opcode: Int) : Runnable {

    override fun run() {
        // A target of the wrong type for its opcode shows up only when run executes, as a
        // ClassCastException.
        when (opcode) {
            0 -> PreloadMediaSource.c(target as PreloadMediaSource)
            1 -> (target as PlayerView).invalidate()
            2 -> f_2.e(target as f_2)
            3 -> N8.a(target as WeakReference<*>)
            else -> {
                // Every opcode other than 0 to 3, negatives included, lands here and shows a toast
                // with a string resource looked up by its numeric id.
                val activity = target as LanguageSelectorActivity
                activity.showToast(activity.getString(2132018128))
            }
        }
    }
}
