/*
 * Builds one text block from the selected notes and puts it on the clipboard on the main thread.
 * It then shows a toast, empties the fragment's shared text buffer and clears the selection.
 */
package app.conversation.actions

import android.content.ClipData
import android.content.ClipboardManager
import app.util.showToast
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun copySelected(fragment: ConversationFragment) {
    val selectedItems = fragment.adapter?.selectedItems()
    with(fragment) {
        tinyDB.putBoolean2("is_from_app", true)
        for (note in selectedItems!!) {
            val inputWord = note.inputWord
            val translatedWord = note.translatedWord
            val stringBuilder = StringBuilder(inputWord).append("\n$translatedWord").append("\n")
            // Appends to fragment.text, so the buffer must start empty. For example, one note
            // "hi"/"hola" added to "" gives "\nhi\nhola\n".
            text = "$text\n$stringBuilder"
        }
    }
    // Clipboard, toast and adapter updates run on the main dispatcher.
    withContext(Dispatchers.Main) {
        val clipboard = fragment.requireActivity().getSystemService("clipboard") as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("ocr_copy", fragment.text))
        showToast(fragment.requireActivity(), fragment.getString(R.string.string_1400005_detection_successful))
        with(fragment) {
            text = ""
            adapter?.clearSelection()
        }
    }
}
