/*
 * Marks every entry in the activity's adapter with the exception's message, and a null message
 * appears as the text "null".
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan

class ErrorCoroutine(
    private val list: ArrayList<String>,
    private val activity: DetectedTextActivity,
    private val error: Exception
) {
    fun run() {
        list.forEachIndexed { index, _ ->
            activity.adapter.setTranslation(index, "Translation error: ${error.message}")
        }
    }
}
