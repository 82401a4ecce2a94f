/*
 * Configures the fragment's text-to-speech engine once it reports successful initialization, with
 * slower speech, normal pitch and a progress listener bound to the fragment.
 */
package app.dictionary.listeners

import android.speech.tts.TextToSpeech
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment

internal class SpeechInitListener(private val fragment: DictionaryAFragment) :
    TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // The fragment's textToSpeech must already be assigned here, or !! throws.
            fragment.textToSpeech!!.apply {
                setSpeechRate(0.7f)
                setPitch(1.0f)
                setOnUtteranceProgressListener(DictionaryAFragment.UtteranceListener(fragment))
            }
        }
    }
}
