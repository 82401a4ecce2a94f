/*
 * Brings the soft keyboard back through the activity whenever the popup window it is registered on
 * is dismissed.
 */
package ralteto.listeners

import android.widget.PopupWindow
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity

class PopupDismissListener(val activity: RalteToActivity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        activity.showKeyboard()
    }
}
