/*
 * Once the activity's target speech engine initializes successfully, sets its speech rate to 0.7,
 * its pitch to normal and its progress listener. On failure nothing is set, and the source engine
 * is never touched here.
 */
package app.tts

import android.speech.tts.TextToSpeech
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity

class TtsInitListener(private val activity: QuickTranslationActivity) :
    TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            activity.targetTts!!.setSpeechRate(0.7f)
            activity.targetTts!!.setPitch(1.0f)
            activity.targetTts!!.setOnUtteranceProgressListener(activity.UtteranceListener())
        }
    }
}
