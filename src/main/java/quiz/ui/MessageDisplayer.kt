/*
 * Passes an event name to the first-session event logger, taking the context from the activity's
 * binding root view.
 */
package quiz.ui

import app.util.FirstSessionEventLogger
import com.alvolor.all.languages.translator.free.voice.translation.activities.quiz.QuizActivity

class MessageDisplayer(private val receiver: QuizActivity) : (String) -> Unit {
    override fun invoke(eventName: String) {
        FirstSessionEventLogger.logFirstSessionEvent(receiver.binding.root.context, eventName)
    }
}
