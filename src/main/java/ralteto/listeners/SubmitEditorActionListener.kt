/*
 * Handles editor actions on the guess field: a delete key event is consumed, the Done action puts
 * focus back on the guess input and is consumed, and any other action is left to the text view.
 */
package ralteto.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity

class SubmitEditorActionListener(val activity: RalteToActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = true

        // A delete key event is consumed without further action
        if (event == null || event.keyCode != KeyEvent.KEYCODE_DEL) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Focus stays on the guess input, and returning true stops the default Done
                // handling.
                activity.binding.guessInput.requestFocus()
            } else {
                // Returning false lets the text view apply its default behaviour for this action.
                handled = false
            }
        }
        return handled
    }
}
