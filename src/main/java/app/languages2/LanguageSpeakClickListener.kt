/*
 * On a tap, passes a language row's meaning, language code and position to
 * ServiceRegistry.adapterFactory, and does nothing if that is null.
 */
package app.languages2

import android.view.View
import app.util.ServiceRegistry
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel

class LanguageSpeakClickListener(
    val languageModel: LanguageModel,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val model = languageModel
        ServiceRegistry.adapterFactory?.invoke(model.langMean, model.languageCode, position)
    }
}
