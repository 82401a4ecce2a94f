/*
 * Toggles text-to-speech playback for one conversation item. Tapping the item that is speaking
 * stops it. Tapping another item stops the current one and starts the new one. Tapping while idle
 * starts speaking. The state is kept in the fragment's isSpeaking, speakingPosition and
 * previousPosition fields.
 */
package app.conversation.actions

import app.util.isSpeechSupported
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment

class SpeakToggleCallback(private val fragment: ConversationFragment) : (Int, String?, String?) -> Unit {
    override fun invoke(position: Int, text: String?, lang: String?) {
        with(fragment) {
            // Exceptions, such as a speakingPosition outside conversations, are swallowed here.
            runCatching {
                // Taps for an unsupported language are ignored.
                if (isSpeechSupported(lang.toString())) {
                    if (isSpeaking) {
                        tts?.stop()
                        isSpeaking = false
                        conversations[speakingPosition].setSpeaking(false)
                        adapter?.notifyItemChanged(previousPosition)
                        // If the position is the same, the tap was a stop request, so nothing
                        // restarts.
                        if (speakingPosition != position) {
                            previousPosition = position
                            speakingPosition = position
                            startSpeaking(text.toString(), lang.toString())
                        }
                    } else {
                        previousPosition = position
                        speakingPosition = position
                        startSpeaking(text.toString(), lang.toString())
                    }
                }
            }
        }
    }
}
