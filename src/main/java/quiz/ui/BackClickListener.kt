/*
 * Click listener that turns a view tap into the quiz form activity's back-press handling.
 */
package quiz.ui

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.quiz.GoogleFormActivity

internal class BackClickListener(private val activity: GoogleFormActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
