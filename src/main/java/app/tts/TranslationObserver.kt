/*
 * Joins the text pieces from a nested-list translation result and shows them in the activity on
 * the UI thread.
 */
package app.tts

import androidx.lifecycle.Observer
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity

class TranslationObserver(private val activity: QuickTranslationActivity) :
    Observer<Any> {

    /**
     * The expected shape is t[0] holding segments whose first element is a text piece, so [[["Hola
     * ", …], ["mundo", …]]] shows "Hola mundo". A failed cast, an empty list or a null piece
     * throws and is swallowed below, so nothing is shown; input that is not a list is ignored.
     */
    override fun onChanged(t: Any) {

        try {
            if (t is ArrayList<*>) { // Check if t is an ArrayList
                val textList = t[0] as ArrayList<*> // The first item in the list contains a ArrayList
                val translatedText = StringBuilder()
                for (i in textList.indices) { // The first entry of each item is a part of the text
                    val list = textList[i] as ArrayList<*>
                    val key = list[0]!!.toString()
                    if (key.isNotEmpty()) {
                        translatedText.append(key)
                    }
                }
                // If every piece was empty, an empty string is still displayed.
                activity.runOnUiThread {
                    activity.displayTranslation(translatedText.toString())
                }
            }
        } catch (e: Exception) {
        }
    }
}
