/*
 * Deletes each selected note through the conversation DAO, then clears the adapter selection on
 * the main thread.
 */
package app.conversation.actions

import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteNotes(fragment: ConversationFragment) {
    val selectedItems = fragment.adapter?.selectedItems()
    for (note in selectedItems!!) {
        // If noteDatabase is null, nothing is deleted, but the selection is still cleared.
        fragment.noteDatabase?.conversationDao()?.delete(note)
    }
    withContext(Dispatchers.Main) {
        fragment.adapter?.clearSelection()
    }
}
