/*
 * Translates the activity's detected text in one request and routes the outcome to a result class
 * on the main dispatcher. Parsed text goes to ApplyTranslationsCoroutine, an unsuccessful response
 * to HttpErrorCoroutine, and any exception to ErrorCoroutine. The request itself runs on the
 * caller's dispatcher.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan

import com.alvolor.all.languages.translator.free.voice.translation.network.RestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.getLanguages

class TranslateAllTextCoroutine(
    private val activity: DetectedTextActivity,
    private val list: ArrayList<String>
) {
    suspend fun run() {
        try {
            var sourceLanguage = ""
            // Finds the source code by matching the activity's language name without regard to
            // case. No match, or a match with a null code, leaves it empty.
            val lang =
                getLanguages().firstOrNull { it.languageName.equals(activity.sourceLanguageName, ignoreCase = true) }
            lang?.let {
                sourceLanguage = it.languageCode ?: ""
            }
            // Fall back to the stored code when the name has no known language
            if (sourceLanguage.isEmpty()) {
                sourceLanguage = activity.sourceLanguageCode
            }
            val response = RestClient.translateInstance.getTranslation(
                sourceLanguage, activity.targetLanguageCode, activity.detectedText
            )
            // Only successful responses are parsed. Other status codes skip parsing and show the
            // code instead.
            if (response.isSuccessful) {
                val translation = activity.parseTranslation(response.body())

                withContext(Dispatchers.Main) {
                    ApplyTranslationsCoroutine(translation, list, activity).run()
                }
            } else {
                withContext(Dispatchers.Main) {
                    HttpErrorCoroutine(list, activity, response).run()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            withContext(Dispatchers.Main) {
                ErrorCoroutine(list, activity, e).run()
            }
        }
    }
}
