/*
 * Joins a translation response into one string and hands it to the activity. A value that is not
 * an ArrayList is ignored. Any cast, index or null failure clears the translating flag and hides
 * the progress bar.
 */
package inputscreen.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.applovin.impl.w9_2
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity

internal class TranslationResultObserver(private val activity: InputActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        try {
            if (t is ArrayList<*>) {
                val sb = StringBuilder()
                // The first element holds the translated segments, each a list whose first item is the text
                val data = t[0] as ArrayList<*>
                for (i in data.indices) {
                    val data1 = data[i] as ArrayList<*>
                    // Segments whose first item prints as empty are skipped, so segments "Hel", ""
                    // and "lo" give "Hello". A null first item throws and lands in the catch.
                    val item = data1[0]!!.toString() + ""
                    if (item.isNotEmpty()) {
                        sb.append(item)
                    }
                }
                val finalText = sb.toString()
                activity.runOnUiThread(w9_2(5, activity, finalText))
                activity.isTranslating = false
                activity.isTranslated = true
            }
        } catch (e: Exception) {
            activity.isTranslating = false
            activity.binding.progressBar.visibility = View.GONE
        }
    }
}
