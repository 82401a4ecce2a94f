/*
 * Shows languages as selectable rows and highlights a row in two cases: its position matches
 * selectedPosition, or its code matches the language saved in preferences. Each bind attaches a
 * new CountryClickListener. That listener changes selectedPosition and asks for the affected rows
 * to be rebound, so all highlight drawing happens in onBindViewHolder.
 */
package app.countries

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.languages.Language
import app.util.PrefsStore
import com.alvolor.all.languages.translator.free.voice.translation.R

class CountryAdapter(
    val activity: AppCompatActivity,
    val countries: List<Language>,
    val onItemClick: (languageCode: String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the position of the row tapped on this screen, with -1 meaning none. Until the first
     * tap, only the row matching the saved preference is highlighted.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int = countries.size

    override fun onBindViewHolder(holders: RecyclerView.ViewHolder, position: Int) {
        val holder = holders as CountryViewHolder
        val country = countries[position]

        holder.tvCountry.text = country.name

        // Both drawables are set on every bind, including the non-selected case, because a
        // recycled holder would otherwise keep the look of the row it showed last.
        holder.ivFlag.setImageResource(if (position == selectedPosition) R.drawable.ic_selected else R.drawable.ic_non_selected)
        holder.clMain.setBackgroundResource(if (position == selectedPosition) R.drawable.bg_language_selected else R.drawable.border_language)

        // The language saved in preferences is always shown as selected
        if (PrefsStore.getInstance(activity)
                .getString("selected_language") == country.code
        ) {
            // This overrides the position check, so two rows can look selected at once. For
            // example, after tapping row 3 while the saved language is row 0, both rows show the
            // selected style.
            holder.ivFlag.setImageResource(R.drawable.ic_selected)

            holder.clMain.setBackgroundResource(R.drawable.bg_language_selected)
        }

        // A fresh listener per bind carries this row's current position and language.
        holder.itemView.setOnClickListener(CountryClickListener(this, position, country))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        return CountryViewHolder(view)
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCountry: TextView = itemView.findViewById(R.id.tvLanguage)
        val ivFlag: ImageView = itemView.findViewById(R.id.ivSelectedIndicator)
        val clMain: ConstraintLayout = itemView.findViewById(R.id.clSelectLanguage)
    }
}
