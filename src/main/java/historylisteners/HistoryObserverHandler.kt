/*
 * Hands each new history list from Room to the history screen's adapter.
 */
package historylisteners

import androidx.lifecycle.Observer
import app.database.schema.SearchedHistoryEntity
import com.alvolor.all.languages.translator.free.voice.translation.activities.history.HistoryActivity

class HistoryObserverHandler(private val activity: HistoryActivity) : Observer<List<SearchedHistoryEntity>> {
    override fun onChanged(value: List<SearchedHistoryEntity>) {
        activity.adapter?.setList(value)
    }
}
