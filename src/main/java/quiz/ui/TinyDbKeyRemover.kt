/*
 * Consumes a one-shot stored flag: if the key reads true, it stores false and returns true;
 * otherwise it returns false and writes nothing.
 */
package quiz.ui

import com.alvolor.all.languages.translator.free.voice.translation.activities.quiz.QuizActivity

class TinyDbKeyRemover(private val receiver: QuizActivity) : (String) -> Boolean {
    override fun invoke(key: String): Boolean {
        return if (receiver.tinyDb.getBooleanDefaultTrue(key)) {
            receiver.tinyDb.putBoolean2(key, false)
            true
        } else {
            false
        }
    }
}
