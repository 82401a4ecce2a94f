/*
 * Writes a translation string into the activity's adapter, one line per list entry by index. For
 * example, "hola\nadiós" with three entries sets "hola", "adiós" and an empty string, and an empty
 * translation marks every entry "Translation failed".
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan

class ApplyTranslationsCoroutine(
    private val translation: String,
    private val list: ArrayList<String>,
    private val activity: DetectedTextActivity
) {
    fun run() {
        if (translation.isNotEmpty()) {
            // One translated line per detected text item
            val translationList = translation.split("\n")
            list.forEachIndexed { index, _ ->
                val translatedText = translationList.getOrElse(index) { "" }
                activity.adapter.setTranslation(index, translatedText)
            }
        } else {
            list.forEachIndexed { index, _ ->
                activity.adapter.setTranslation(index, "Translation failed")
            }
        }
    }

}
