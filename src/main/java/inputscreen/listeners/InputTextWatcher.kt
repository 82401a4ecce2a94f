/*
 * Keeps the input bar's buttons in step with the typed text. On every change the trimmed field
 * picks the empty state or the editing state, using flags and the language code kept on the
 * activity.
 */
package inputscreen.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.util.isSpeechSupported
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import java.util.Objects

internal class InputTextWatcher(private val activity: InputActivity) : TextWatcher{
    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Reads the field rather than s and trims every character up to space, so input of only
        // spaces or control characters counts as empty.
        val txt_ = Objects.requireNonNull(activity.binding.inputLayout.inputEditText.text).toString()
            .trim { it <= ' ' }
        if (txt_.isEmpty()) {
            activity.binding.inputLayout.clearButton.visibility = View.INVISIBLE
            activity.binding.inputLayout.speakButton.visibility = View.INVISIBLE
            activity.binding.inputLayout.translateButton.visibility = View.INVISIBLE
            activity.binding.inputLayout.actionIcon.setImageResource(R.drawable.ic_search_new)
            activity.onInputCleared()
        } else {
            // Edits made after a translation was shown are logged, but only when that event is
            // enabled.
            if (activity.isTranslated) {
                if(activity.isEventEnabled("fo_result_input_text_click"))
                    activity.logEvent("fo_result_input_text_click")
            }
            activity.binding.inputLayout.clearButton.visibility = View.VISIBLE
            activity.binding.inputLayout.translateButton.visibility = View.VISIBLE
            activity.binding.inputLayout.actionIcon.setImageResource(R.drawable.cancel)
            activity.binding.inputLayout.hintView.hide()
            // The speak button appears only for languages with speech support. inputLanguageCode
            // must be set by now, or the !! throws.
            if (isSpeechSupported(activity.inputLanguageCode!!)) activity.binding.inputLayout.speakButton.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
