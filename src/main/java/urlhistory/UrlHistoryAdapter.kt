/*
 * Shows url history entries in a RecyclerView, one row per entry displaying its date; tapping the
 * row's link view hands that entry's urls and position to UrlClickListener.
 */
package urlhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.models.DateUrlModel

class UrlHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller must request a refresh
     * itself.
     */
    var urls: List<DateUrlModel> = mutableListOf<DateUrlModel>()

    override fun getItemCount(): Int {
        return urls.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = urls[position]
        (holder as UrlViewHolder).apply {
            dateText.text = data.date
            // The position is fixed when the row is bound and stays that value until the row is
            // bound again.
            val listener = UrlClickListener(data, position)
            linkText.setOnClickListener(listener)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_url_history, parent,false)

        return UrlViewHolder(itemLayout).also {
            it.dateText = itemLayout.findViewById(R.id.txt_date)
            it.linkText = itemLayout.findViewById(R.id.txt_link)
        }

    }

    inner class UrlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are assigned right after construction in onCreateViewHolder; reading them
         * earlier throws.
         */
        lateinit var dateText: TextView
        lateinit var linkText: TextView
    }
}
