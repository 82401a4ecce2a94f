/*
 * Restarts playback at the first sentence: stops current speech, records FIRST_SENTENCE as the
 * position, then speaks firstSentence with the "male" argument.
 */
package app.dictionary.listeners

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment

internal class MaleVoiceClickListener(private val fragment: DictionaryAFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.stopSpeaking()
        fragment.sentencePosition = DictionaryAFragment.SentencePosition.FIRST_SENTENCE
        fragment.speakSentence(fragment.firstSentence, "male")
    }
}
