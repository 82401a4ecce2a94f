/*
 * Fetches a translation on the caller's coroutine and reports through the activity's LiveData. On
 * success it posts the body and shows the result. On failure it posts an error key.
 */
package inputscreen.listeners

import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import com.alvolor.all.languages.translator.free.voice.translation.network.RestClient

internal suspend fun getTranslation(
    text: String,
    lang1: String,
    lang2: String,
    activity: InputActivity
) {
    RestClient.translateInstance.getTranslation(sourceLanguage = lang1, translateLanguage = lang2, queryText = text).let { response ->
        if (response.isSuccessful) {
            activity.translationResponse.postValue(response.body())
            activity.showResult(true)
        } else {
            // A 411 maps to "exceed" and a 429 to "network_error". Any other failure posts the
            // HTTP status message.
            if (response.code() == 411) {
                activity.translationError.postValue("exceed")
            } else {
                if (response.code() == 429) {
                    activity.translationError.postValue("network_error")
                } else activity.translationError.postValue(response.message())
            }
        }
    }
}
