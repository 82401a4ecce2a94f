/*
 * Acts as one callable whose behaviour depends on branch. Branch 0 takes the argument as an
 * adapter position. While the fragment's adapter is in selection mode, it toggles that item and
 * reports the selection count to ServiceRegistry.sessionStore. Any other branch writes the
 * argument into a Ref.ObjectRef holder.
 */
package app.conversation.actions

import app.util.ServiceRegistry
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement

// Branch 0 toggles the selection of a conversation item; any other branch stores a JSON element.
class FragmentCallback(private val target: Any, private val branch: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                val position = value as Int
                with(target as ConversationFragment) {
                    // Outside selection mode a tap on an item does nothing here.
                    if (adapter!!.selectionMode) {
                        adapter?.toggleSelection(position)
                        val selectedItems = adapter?.selectedItems()
                        // The flag is true only for two or more selections. For example, one
                        // selected item sends (false, "1") and three send (true, "3").
                        if (selectedItems!!.size > 1) {
                            ServiceRegistry.sessionStore?.invoke(true, selectedItems.size.toString())
                        } else {
                            ServiceRegistry.sessionStore?.invoke(false, selectedItems.size.toString())
                        }
                    }
                }
            }
            else -> {
                val jsonElement = value as JsonElement
                (target as Ref.ObjectRef<JsonElement?>).element = jsonElement
            }
        }
    }
}
