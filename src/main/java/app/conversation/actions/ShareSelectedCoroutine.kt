/*
 * Collects the selected notes into the fragment's text buffer, using the same layout as copying.
 * It then opens a plain-text send chooser with the app name as subject, and afterwards empties the
 * buffer and clears the selection.
 */
package app.conversation.actions

import android.content.Intent
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareSelected(fragment: ConversationFragment) {
    val selectedItems = fragment.adapter?.selectedItems()
    with(fragment) {
        for (note in selectedItems!!) {
            val inputWord = note.inputWord
            val translatedWord = note.translatedWord
            val stringBuilder = StringBuilder(inputWord).append("\n$translatedWord").append("\n")
            text = "$text\n$stringBuilder"
        }
    }
    withContext(Dispatchers.Main) {
        fragment.tinyDB.putBoolean2("isOutside", true)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.resources.getString(R.string.app_name))
        // Sends the whole accumulated string, which begins with a newline because each note is
        // prefixed by one.
        intent.putExtra(Intent.EXTRA_TEXT, fragment.text as Serializable)
        fragment.startActivity(Intent.createChooser(intent, "Share text via"))
        with(fragment) {
            // Resetting here keeps the next share or copy from repeating these notes.
            text = ""
            adapter?.clearSelection()
        }
    }
}
