/*
 * Finishes the quick translation activity whenever the attached view is clicked.
 */
package app.tts

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity

class CloseClickListener(private val activity: QuickTranslationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
