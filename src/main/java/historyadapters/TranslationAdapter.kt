/*
 * Rows of past translations (SearchedHistoryEntity): languages, input and translation. A tap hands
 * the row to ServiceRegistry.mediatorListener, which reopens it in the input screen.
 */
package historyadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.schema.SearchedHistoryEntity
import app.util.ServiceRegistry
import com.alvolor.all.languages.translator.free.voice.translation.R

class TranslationAdapter : RecyclerView.Adapter<TranslationAdapter.HistoryViewHolder>() {

    /**
     * The list starts empty, so getItemCount is 0 until setList is called.
     */
    var items: List<SearchedHistoryEntity> = ArrayList()

    /**
     * This keeps the given list reference and rebinds every row, with no diffing of old against
     * new.
     */
    fun setList(list: List<SearchedHistoryEntity>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder =
        HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = items[position]
        // For example, srcLang English and tarLang German show "English → German".
        holder.languages.text = "${item.srcLang} → ${item.tarLang}"
        holder.input.text = item.inputWord
        holder.translation.text = item.translatedWord
        // The listener is set on each bind, so a recycled row reports its current item; with no
        // mediatorListener set, the tap does nothing.
        holder.itemView.setOnClickListener { ServiceRegistry.mediatorListener?.invoke(item) }
    }

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws when the holder is created if item_history lacks one of these ids.
         */
        val languages: TextView = view.findViewById(R.id.historyLanguages)!!
        val input: TextView = view.findViewById(R.id.historyInput)!!
        val translation: TextView = view.findViewById(R.id.historyTranslation)!!
    }
}
