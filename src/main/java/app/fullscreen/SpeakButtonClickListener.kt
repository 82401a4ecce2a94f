/*
 * Reads the full-screen text when clicked and speaks it through the activity's text-to-speech
 * engine, if one exists.
 */
package app.fullscreen

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.fullscreen.FullScreenActivity

class SpeakButtonClickListener(private val activity: FullScreenActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val binding = activity.binding
        val toString = binding.fullScreenText.getText().toString()
        // Queue mode 0 is QUEUE_FLUSH, so a new tap cuts off any speech still playing, and a null
        // tts makes the tap do nothing.
        activity.tts?.speak(toString, 0, null)
    }
}
