/*
 * Click handler that either stops whichever speech engine is talking or reads the activity's query
 * text aloud with the source engine.
 */
package app.tts

import android.graphics.PorterDuff
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.core.content.ContextCompat
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity

class SpeakToggleClickListener(private val activity: QuickTranslationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The source engine is checked first. Stopping it only resets its button tint and does not
        // speak again, while stopping the target engine goes on to speak the query.
        if (activity.isSourceSpeaking) {
            activity.sourceTts!!.stop()
            activity.isSourceSpeaking = false
            activity.binding.speakSourceButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.lrcolor),
                PorterDuff.Mode.SRC_IN
            )
        } else if (activity.isTargetSpeaking) {
            activity.targetTts!!.stop()
            activity.isTargetSpeaking = false
            activity.binding.speakTargetButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.lrcolor),
                PorterDuff.Mode.SRC_IN
            )
            val query = activity.queryText
            if (query != null) {
                val params = HashMap<String, String>()
                params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "UniqueID"
                // QUEUE_FLUSH drops anything still queued on the source engine. Every utterance
                // shares the same ID, so progress callbacks cannot tell calls apart.
                activity.sourceTts!!.speak(query, TextToSpeech.QUEUE_FLUSH, params)
            }
        } else {
            // Start speaking input language
            val query = activity.queryText
            if (query != null) {
                val params = HashMap<String, String>()
                params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "UniqueID"
                activity.sourceTts!!.speak(query, TextToSpeech.QUEUE_FLUSH, params)
            }
        }
    }
}
