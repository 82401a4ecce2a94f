/*
 * Reacts to primary clipboard changes for a ClipboardService. It reads the current clip, skips
 * repeats and empty clips, and records the new clip's text on the service. When the service is
 * enabled, it runs the service's clipboard check unless the stored is_from_app flag marks the
 * change as the app's own. The listener resets that flag, so it skips only one change.
 */
package app.clipboard

import android.content.ClipDescription
import android.content.ClipboardManager
import com.alvolor.all.languages.translator.free.voice.translation.services.ClipboardService

class ClipboardChangeListener(@JvmField val service: ClipboardService) :
    ClipboardManager.OnPrimaryClipChangedListener {
    override fun onPrimaryClipChanged() {
        val clipboard = service.clipboardManager
        if (clipboard != null) {
            val description = clipboard.primaryClipDescription
            if (description != null) {
                // The result is not used, so clips of any MIME type pass on.
                description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                if (clipboard.hasPrimaryClip() && clipboard.primaryClip != null) {
                    val primaryClip = clipboard.primaryClip!!
                    if (primaryClip.itemCount > 0 && primaryClip.getItemAt(0) != null) {
                        val text = primaryClip.toString()
                        // The comparison uses the ClipData's string form, not the item text. An
                        // identical clip, or one whose form contains "NULL", is ignored and
                        // lastText stays unchanged.
                        if (text == service.lastText || text.contains("NULL")) {
                            return
                        }
                        // lastText is updated even while the service is disabled, so a clip seen
                        // then counts as a repeat after enabling.
                        service.lastText = text
                        if (service.enabled) {
                            val prefs = service.tinyDB
                            prefs.getString("target_language_code_online")
                            val isFromApp = prefs.getBoolean("is_from_app")
                            if (!isFromApp) {
                                try {
                                    // Exceptions from the check are printed and swallowed, so none
                                    // escapes the clipboard callback.
                                    service.checkClipboardText()
                                } catch (ign: Exception) {
                                    ign.printStackTrace()
                                }
                            } else {
                                prefs.putBoolean("is_from_app", false)
                            }
                        }
                    }
                }
            }
        }
    }

}
