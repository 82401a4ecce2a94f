/*
 * Sends a click on whichever view this listener is attached to into the activity's back-press
 * handling, ignoring the clicked view.
 */
package app.callbacks

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.localization.LanguageHomeActivity

class LanguageHomeBackClickListener(private val activity: LanguageHomeActivity) : View.OnClickListener{
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }

}
