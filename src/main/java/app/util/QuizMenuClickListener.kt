/*
 * Handles the quiz toolbar entry. It always resets the header first. When openQuiz is set, it logs
 * fo_quiz_click if the checker allows it and then starts QuizActivity. With openQuiz false, the
 * tap only resets the header.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.view.View
import app.databinding.LayoutToolbarMainBinding
import com.alvolor.all.languages.translator.free.voice.translation.activities.quiz.QuizActivity

class QuizMenuClickListener(
    private val openQuiz: Boolean,
    private val eventChecker: (String) -> Boolean,
    private val eventLogger: (String) -> Unit,
    private val context: Context,
    private val toolbar: LayoutToolbarMainBinding,
    private val categoryId: Int,
    private val sectionId: Int,
    private val itemId: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        resetHeader(
            toolbar,
            categoryId,
            sectionId,
            itemId,
        )
        if (openQuiz) {
            // The checker controls only the logging. The quiz opens whether or not the event was
            // logged.
            if (eventChecker("fo_quiz_click"))
                eventLogger("fo_quiz_click")
            context.startActivity(Intent(context, QuizActivity::class.java))
        }
    }
}
