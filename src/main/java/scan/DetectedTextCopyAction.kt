/*
 * Forwards detected text, with the context of the activity's root view, to
 * FirstSessionEventLogger.logFirstSessionEvent.
 */
package scan

import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.DetectedTextActivity
import app.util.FirstSessionEventLogger

class DetectedTextCopyAction(private val activity: DetectedTextActivity) : (String) -> Unit {
    override fun invoke(detectedText: String) {
        FirstSessionEventLogger.logFirstSessionEvent(
            activity.binding.root.context,
            detectedText
        )
    }
}
