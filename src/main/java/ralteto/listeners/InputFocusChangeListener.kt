/*
 * Keeps the guess input focused: whenever the watched view loses focus, a check is posted to the
 * guess input's message queue to request focus again.
 */
package ralteto.listeners

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity

class InputFocusChangeListener(val activity: RalteToActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // Take the focus back once the current event has been handled
            activity.binding.guessInput.post(Runnable {
                // The check skips the request if focus came back before the posted runnable ran.
                if (!activity.binding.guessInput.hasFocus()) activity.binding.guessInput.requestFocus()
            })
        }
    }

}
