/*
 * Shows each recognized text line with its translation in a RecyclerView and wires each row's
 * speak button to a shared SpeakTextHandler. The three lists line up by position. Items sets the
 * row count, while translations and speakingStates may be shorter and are bound-checked, so a
 * missing entry shows no translation and no speaking state. All three lateinit lists must be
 * assigned before the adapter binds rows, or access throws.
 */
package scan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.all.languages.translator.free.voice.translation.R

class TranslationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var items: List<String>
    lateinit var translations: ArrayList<String>
    lateinit var speakingStates: ArrayList<Boolean>

    /**
     * Must be set before view holders are created, because each holder keeps the value it was
     * given at creation.
     */
    var speakListener: SpeakTextHandler? = null

    /**
     * Positions past the end of translations are ignored rather than appended; an in-range write
     * refreshes only that row.
     */
    fun setTranslation(position: Int, translatedText: String) {
        if (position < translations.size) {
            translations[position] = translatedText
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translation, parent, false)
        return ItemViewHolder(view, this.speakListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val sourceText: String = items.get(position)
        var translatedText: String =
            if (position < translations.size) translations.get(position) else ""

        val isSpeaking: Boolean =
            position < speakingStates.size && speakingStates.get(position)

        viewHolder.bind(sourceText, translatedText, position, isSpeaking)

        viewHolder.originalText.setText(sourceText)
        // An empty translation hides the second text view, so rows still waiting for a translation
        // show only the source text.
        if (!translatedText.isEmpty()) {
            viewHolder.translatedText.setText(translatedText)
            viewHolder.translatedText.setVisibility(View.VISIBLE)
        } else {
            viewHolder.translatedText.setVisibility(View.GONE)
        }

        // Set up speak button click - pass original text if translation failed or doesn't exist
        val clickListener =
            TranslationClickListener(translatedText, sourceText, viewHolder, position)
        viewHolder.speakButton.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ItemViewHolder(
        itemView: View,
        listener: SpeakTextHandler?
    ) :
        RecyclerView.ViewHolder(itemView) {
        val originalText: TextView
        val translatedText: TextView

        val speakButton: ImageView

        val listener: SpeakTextHandler?

        init {
            this.originalText = itemView.findViewById<TextView>(R.id.originalText)
            this.translatedText = itemView.findViewById<TextView>(R.id.translatedText)
            this.speakButton = itemView.findViewById<ImageView>(R.id.speakButton)
            this.listener = listener
        }

        fun bind(originalText: String, translatedText: String, position: Int, isSpeaking: Boolean) {
        }
    }
}
