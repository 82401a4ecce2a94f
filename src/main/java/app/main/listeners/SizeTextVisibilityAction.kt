/*
 * Writes the given size string into the toolbar's size text on every call. It then hides the size
 * indicator when the flag is true and shows it when the flag is false.
 */
package app.main.listeners

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity

class SizeTextVisibilityAction(private val activity: MainActivity) :
    Function2<Boolean, String, Unit> {
    override fun invoke(textFileAdded: Boolean, size: String) {
        activity.binding.content.toolbar.sizeText.text = size
        if (textFileAdded) {
            activity.binding.content.toolbar.sizeIndicator.visibility = View.GONE
        } else {
            activity.binding.content.toolbar.sizeIndicator.visibility = View.VISIBLE
        }
    }
}
