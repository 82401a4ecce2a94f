/*
 * Toggles speech for one row of the detected-text list. A tap while the engine is speaking stops
 * it and clears every row's speaking flag. Otherwise it speaks the text in the activity's target
 * language, or shows a toast if that language has no speech support. It then marks the row as
 * speaking. It uses the activity's TextToSpeech engine, adapter flags and speak mode, and does
 * nothing while the engine is null.
 */
package scan

import android.speech.tts.TextToSpeech
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.DetectedTextActivity
import app.util.isSpeechSupported
import app.util.showToast
import app.util.toLocale
import java.util.Collections
import java.util.HashMap

class SpeakTextHandler(private val activity: DetectedTextActivity) : (String, Int) -> Unit {
    override fun invoke(textToSpeak: String, position: Int) {
        activity.textToSpeech?.let { tts ->
            if (tts.isSpeaking) {
                activity.textToSpeech?.stop()
                val adapter = activity.adapter
                // Every flag is cleared, not just this row's, so whichever row was speaking loses
                // its indicator, and the full refresh redraws all rows.
                Collections.fill(adapter.speakingStates, false)
                adapter.notifyDataSetChanged()
            } else {
                if (isSpeechSupported(activity.targetLanguage)) {
                    activity.speakMode = DetectedTextActivity.Mode.OUTPUT
                    tts.language = toLocale(activity.targetLanguage)
                    val params: HashMap<String, String> = HashMap()
                    params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "UniqueID"
                    tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, params)
                    val adapter = activity.adapter
                    // Out-of-range positions skip the flag update; for example, position 5 with 3
                    // flags changes nothing.
                    if (position < adapter.speakingStates.size) {
                        adapter.speakingStates[position] = true
                        adapter.notifyItemChanged(position)
                    }
                } else {
                    showToast(
                        activity, activity.getString(
                            R.string.not_available
                        )
                    )
                }
            }
        }
    }
}
