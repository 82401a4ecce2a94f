/*
 * Forwards every click to the activity's toggleExpanded, ignoring which view was clicked.
 */
package ralteto.listeners

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity

class ButtonClickListener(val activity: RalteToActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.toggleExpanded()
    }
}
