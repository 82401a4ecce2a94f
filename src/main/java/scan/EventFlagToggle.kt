/*
 * Reads a boolean preference once: if it is set, it is cleared and true is returned, so later
 * calls return false.
 */
package scan

import android.content.Context
import app.util.getPrefs

class EventFlagToggle(private val context: Context) : (String) -> Boolean {
    override fun invoke(eventName: String): Boolean {
        return if (context.getPrefs().getBoolean(eventName)) {
            context.getPrefs().setBoolean(eventName, false)
            true
        } else {
            false
        }
    }
}
