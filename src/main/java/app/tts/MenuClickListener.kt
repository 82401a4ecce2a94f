/*
 * Forwards clicks to the activity's showPopupWindow and passes along the clicked view, which is
 * non-null here.
 */
package app.tts

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity

class MenuClickListener(private val activity: QuickTranslationActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.showPopupWindow(v)
    }
}
