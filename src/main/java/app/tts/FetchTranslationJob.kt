/*
 * Requests a translation of textToSpeak into targetLanguageCode and posts the outcome to the
 * activity's LiveData. postValue lets this run off the main thread.
 */
package app.tts

import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity
import com.alvolor.all.languages.translator.free.voice.translation.network.RestClient

suspend fun fetchTranslation(textToSpeak: String, targetLanguageCode: String, activity: QuickTranslationActivity) {
        val restClient = RestClient.translateInstance
        // The source language is always "en", whatever the text is.
        val sourceLanguageCode = "en"
        val translationResponse =
            restClient.getTranslation(sourceLanguageCode, targetLanguageCode, textToSpeak)
        if (translationResponse.isSuccessful) {
            activity._resultLiveData.postValue(translationResponse.body())
        } else if (translationResponse.code() == 411) {
            activity._errorLiveData.postValue("exceed")
        } else if (translationResponse.code() == 429) {
            activity._errorLiveData.postValue("network_error")
        } else {
            activity._errorLiveData.postValue(translationResponse.message())
        }
    }
