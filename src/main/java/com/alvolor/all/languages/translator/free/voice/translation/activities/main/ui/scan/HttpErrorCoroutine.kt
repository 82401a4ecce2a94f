/*
 * Marks every entry in the activity's adapter as failed and includes the response's HTTP status
 * code, for example "Translation failed - HTTP 500".
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan

import retrofit2.Response

class HttpErrorCoroutine(
    private val list: ArrayList<String>,
    private val activity: DetectedTextActivity,
    private val response: Response<*>
) {
    fun run() {
        list.forEachIndexed { index, _ ->
            activity.adapter.setTranslation(index, "Translation failed - HTTP ${response.code()}")
        }
    }
}
