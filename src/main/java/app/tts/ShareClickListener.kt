/*
 * Opens the current translation as a history entry with the "clip" source, or shows a wait toast
 * until the activity's isSpeakingPending flag is set.
 */
package app.tts

import android.view.View
import app.database.schema.SearchedHistoryEntity
import app.util.openFromHistory
import app.util.showToast
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity

class ShareClickListener(private val activity: QuickTranslationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.run {
            if (isSpeakingPending) {
                // The entry copies the query, the text to speak, and the source and target
                // language codes and names; any of these may still be null.
                val searchedItem = SearchedHistoryEntity().apply {
                    inputWord = queryText
                    translatedWord = textToSpeak
                    srcCode = sourceLanguage
                    srcLang = sourceLanguageName
                    tarCode = targetLanguageCode
                    tarLang = targetLanguageName
                }
                openFromHistory(activity, searchedItem, "clip")
            } else {
                showToast(this, "Please Wait")
            }
        }
    }
}
