/*
 * Sends a click on its view to the activity's back handling, as a system back press would.
 */
package inputscreen.listeners

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity

internal class BackClickListener(private val activity: InputActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
