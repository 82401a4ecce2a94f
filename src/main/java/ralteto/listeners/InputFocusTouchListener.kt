/*
 * On any touch of the view it is registered on, moves focus to the activity's guess input and asks
 * the input method to show the soft keyboard for it.
 */
package ralteto.listeners

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity

class InputFocusTouchListener(val activity: RalteToActivity) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        activity.binding.guessInput.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(activity.binding.guessInput, InputMethodManager.SHOW_IMPLICIT)
        // Returning false leaves the touch unconsumed, so the touched view still gets its normal
        // touch handling.
        return false
    }
}
