/*
 * The history screen's back button: leaves the screen.
 */
package historylisteners

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.history.HistoryActivity

class HistoryClickListener(private val activity: HistoryActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
