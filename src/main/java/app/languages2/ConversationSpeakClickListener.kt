/*
 * Passes a conversation row's meaning, language code, position and speech-recognizer code to
 * ServiceRegistry.adapterStatus when tapped; a null callback makes the click do nothing.
 */
package app.languages2

import android.view.View
import app.util.ServiceRegistry
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationCountryModel

class ConversationSpeakClickListener(
    val languageModel: ConversationCountryModel,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val selected = languageModel
        ServiceRegistry.adapterStatus?.invoke(
            selected.langMean, selected.languageCode, position, selected.codeForSpeechRecognizer
        )
    }

}
