/*
 * Callback for the quiz list: it logs a quiz-start analytics event, then opens the form screen
 * with the chosen URL and list position.
 */
package quiz.ui

import android.content.Intent
import app.util.AnalyticsEvent
import app.util.LogEventManager
import com.alvolor.all.languages.translator.free.voice.translation.activities.quiz.GoogleFormActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.quiz.QuizActivity

internal class QuizUrlHandler(private val activity: QuizActivity) : (String, Int) -> Unit {
    override fun invoke(quizUrl: String, position: Int) {
        LogEventManager.logEventWithoutParams(activity.analytics, activity, AnalyticsEvent.QuizStartEvent.instance)
        // Navigate to the GoogleFormActivity with the selected URL and position
        val intent = Intent(activity, GoogleFormActivity::class.java).apply {
            putExtra("quizUrl", quizUrl)
            putExtra("position", position)
        }
        // Started for a result, so QuizActivity gets the outcome back through onActivityResult
        // with request code 91.
        activity.startActivityForResult(intent, 91)
    }
}
