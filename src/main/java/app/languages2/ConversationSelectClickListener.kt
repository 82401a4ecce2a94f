/*
 * Hands a tapped conversation language row to the ServiceRegistry.adapterCallbacks callback, with
 * the model's name, codes, meaning, row position and speech-recognizer code; nothing happens when
 * that callback is null.
 */
package app.languages2

import android.view.View
import app.util.ServiceRegistry
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationCountryModel

class ConversationSelectClickListener(
    val languageModel: ConversationCountryModel,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val selected = languageModel
        ServiceRegistry.adapterCallbacks?.invoke(
            selected.languageName,
            selected.languageCode,
            selected.countryCode,
            selected.langMean,
            position,
            selected.codeForSpeechRecognizer
        )
    }
}
