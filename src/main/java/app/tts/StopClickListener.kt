/*
 * Click handler that stops an active speech engine and resets its button tint, or otherwise hands
 * off to the activity's speakText.
 */
package app.tts

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity

class StopClickListener(private val activity: QuickTranslationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Unlike the target branch, stopping the source engine is followed by speakText. Only one
        // branch runs, and source takes priority when both flags are set.
        if (activity.isSourceSpeaking) {
            activity.sourceTts!!.stop()
            activity.isSourceSpeaking = false
            activity.binding.speakSourceButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.lrcolor),
                PorterDuff.Mode.SRC_IN
            )
            activity.speakText()
        } else if (activity.isTargetSpeaking) {
            // Stopping the target engine ends the click with no new speech.
            activity.targetTts!!.stop()
            activity.isTargetSpeaking = false
            activity.binding.speakTargetButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.lrcolor),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            // Start speaking
            activity.speakText()
        }
    }
}
