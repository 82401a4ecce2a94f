/*
 * Click handler of the quick-translation panel's clipboard button (kind 1): turns quick translation
 * of copied text off or on, stores the choice under "enable_copy", shows it on the switch and stops
 * or starts ClipboardService to match.
 */
package app.session

import android.content.Intent
import android.view.View
import app.util.PrefsStore
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity
import com.alvolor.all.languages.translator.free.voice.translation.services.ClipboardService

class SharedSessionRepository(private val activity: QuickTranslationActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val enabled = !activity.binding.switchClip.isChecked
        activity.binding.switchClip.isChecked = enabled
        PrefsStore.getInstance(activity).putBoolean("enable_copy", enabled)
        val service = Intent(activity, ClipboardService::class.java)
        if (!enabled) {
            activity.stopService(service)
        } else if (!activity.isClipboardServiceRunning()) {
            activity.startService(service)
        }
    }
}
