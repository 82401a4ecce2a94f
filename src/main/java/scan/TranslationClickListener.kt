/*
 * Picks what a row's speak button reads aloud and passes it, with the row position, to the view
 * holder's listener.
 */
package scan

import android.view.View

class TranslationClickListener(
    private val translatedText: String,
    private val originalText: String,
    private val holder: TranslationAdapter.ItemViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        var textToSpeak = originalText
        // Any of these error strings counts as no usable translation, so the original is spoken;
        // for example, "Translation error: timeout" falls back.
        if (translatedText.isNotEmpty() && translatedText != "Translation failed" &&
            translatedText != "Same language - no translation needed" &&
            !translatedText.startsWith("Translation error:") &&
            !translatedText.startsWith("Translation failed - HTTP")
        ) {
            textToSpeak = translatedText
        }

        holder.listener?.invoke(textToSpeak, position)
    }
}
