/*
 * Hands a tapped language row's name, language code, country code, meaning and row position to
 * ServiceRegistry.adapterRegistry; the click is ignored when that callback is null.
 */
package app.languages2

import android.view.View
import app.util.ServiceRegistry
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel

class LanguageSelectClickListener(
    val languageModel: LanguageModel,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val model = languageModel
        ServiceRegistry.adapterRegistry?.invoke(
            model.languageName,
            model.languageCode,
            model.countryCode,
            model.langMean,
            position
        )
    }
}
