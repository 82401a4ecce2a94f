/*
 * Restarts playback at the third sentence: stops current speech, records THIRD_SENTENCE as the
 * position, then speaks thirdSentence, also passing the "male" argument.
 */
package app.dictionary.listeners

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment

internal class ThirdSentenceClickListener(private val fragment: DictionaryAFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.stopSpeaking()
        fragment.sentencePosition = DictionaryAFragment.SentencePosition.THIRD_SENTENCE
        fragment.speakSentence(fragment.thirdSentence, "male")
    }
}
