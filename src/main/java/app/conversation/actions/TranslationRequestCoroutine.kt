/*
 * Sends the translation request and reports the outcome through the fragment's LiveData fields. On
 * success the body goes to translationResult. Otherwise a code-dependent string goes to
 * translationError.
 */
package app.conversation.actions

import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import com.alvolor.all.languages.translator.free.voice.translation.network.RestClient

suspend fun requestTranslation(
    inputText: String,
    sourceLang: String,
    targetLang: String,
    fragment: ConversationFragment
) {
    val response = RestClient.translateInstance.getTranslation(sourceLanguage = sourceLang, translateLanguage = targetLang, queryText = inputText)
    if (response.isSuccessful) {
        // postValue allows this to be called off the main thread.
        fragment.translationResult.postValue(response.body())
    } else if (response.code() == 411) {
        fragment.translationError.postValue("exceed")
    } else if (response.code() == 429) {
        fragment.translationError.postValue("network_error")
    } else {
        // Any other status posts the HTTP message text unchanged.
        fragment.translationError.postValue(response.message())
    }
}
