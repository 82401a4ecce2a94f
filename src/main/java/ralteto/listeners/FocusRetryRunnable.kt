/*
 * Polls every 500 ms to keep the guess input focused with the soft keyboard requested, posting
 * itself again on the given handler after each run.
 */
package ralteto.listeners

import android.content.Context
import android.os.Handler
import android.view.inputmethod.InputMethodManager
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity

class FocusRetryRunnable(val activity: RalteToActivity, val handler: Handler) : Runnable {
    /**
     * Nothing here ends the loop; it repeats until this runnable is removed from the handler.
     */
    override fun run() {
        // Focus and the keyboard are requested only when focus was lost, so an already focused
        // input is left alone.
        if (!activity.binding.guessInput.hasFocus()) {
            activity.binding.guessInput.requestFocus()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(activity.binding.guessInput, InputMethodManager.SHOW_IMPLICIT)
        }
        // Check again periodically
        handler.postDelayed(this, 500)
    }
}
