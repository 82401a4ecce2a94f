/*
 * Displays LanguageModel rows in a RecyclerView, mixing ad slots with language entries.
 * getItemViewType picks a type from each model's isAd flag. onCreateViewHolder inflates the
 * matching layout and binds its child views into a holder. onBindViewHolder then fills each
 * language row with the name, a bracketed meaning, a row click handler and a speaker icon. The
 * list must be assigned before the adapter is attached, since every callback reads it.
 */
package app.languages2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.isSpeechSupported
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.R.drawable
import com.alvolor.all.languages.translator.free.voice.translation.R.id
import com.alvolor.all.languages.translator.free.voice.translation.R.layout
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel

class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Because this is lateinit, getItemCount throws UninitializedPropertyAccessException if it
     * runs before a caller assigns the list.
     */
    lateinit var languageModelList: List<LanguageModel>

    override fun getItemCount(): Int {
        return languageModelList.size
    }

    /**
     * Rows with isAd true get AD_TYPE (0) and all others get LANGUAGE_TYPE (1), so both
     * onCreateViewHolder and onBindViewHolder branch on this value.
     */
    override fun getItemViewType(position: Int): Int {
        return if (languageModelList[position].isAd) {
            AD_TYPE
        } else {
            LANGUAGE_TYPE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val languageModel = languageModelList[position]
        when (getItemViewType(position)) {
            AD_TYPE -> {
                (holder as AdViewHolder)
            }

            LANGUAGE_TYPE -> {
                val languageViewHolder = holder as LanguageViewHolder
                languageViewHolder.languageName.text = languageModel.languageName
                // The meaning is wrapped in spaced parentheses, so a langMean of "Hindi" displays
                // as "( Hindi )".
                languageViewHolder.langMean.text = "( " + languageModel.langMean + " )"

                // The listener captures the model and this bind's position, and a new one replaces
                // it each time the holder is rebound.
                val clickListener = LanguageSelectClickListener(languageModel, position)
                languageViewHolder.itemLayout.setOnClickListener(clickListener)

                val speakButtonVisibility: Boolean =
                    isSpeechSupported(languageModel.languageCode)

                // The checkIcon view serves as the speaker button: it shows only when
                // isSpeechSupported accepts the language code and is GONE otherwise.
                if (speakButtonVisibility) {
                    languageViewHolder.checkIcon.visibility = View.VISIBLE
                } else {
                    languageViewHolder.checkIcon.visibility = View.GONE
                }

                // Selected languages get the green drawable and the rest get the gray one. The
                // image is set even when the icon is hidden, so a recycled holder always gets the
                // right colour.
                if (languageModel.isSelected) {
                    languageViewHolder.checkIcon.setImageResource(drawable.ic_sound_green)
                } else {
                    languageViewHolder.checkIcon.setImageResource(drawable.ic_sound_gray)
                }

                val speakClickListener = LanguageSpeakClickListener(languageModel, position)
                languageViewHolder.checkIcon.setOnClickListener(speakClickListener)
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Only AD_TYPE gets the ad layout, and any other view type falls through to the language
        // row layout.
        if (viewType == AD_TYPE) {
            //view
            val inflater = LayoutInflater.from(parent.context)
            val view: View = inflater.inflate(layout.layout_ad_language_item, parent, false)

            // View holder
            viewHolder = AdViewHolder(view)

            // View binding
            viewHolder.adContainer = view.findViewById(R.id.adContainer)
            view.findViewById<RelativeLayout>(id.layoutBottomAlive)
        } else {
            //view
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view: View = inflater.inflate(layout.layout_language_item, parent, false)

            // View holder
            viewHolder = LanguageViewHolder(view)

            // View binding
            viewHolder.languageName = view.findViewById(R.id.languageName)
            viewHolder.langMean = view.findViewById(R.id.langMean)
            viewHolder.itemLayout = view.findViewById(R.id.itemLayout)
            viewHolder.checkIcon = view.findViewById(R.id.checkIcon)
            viewHolder.separator = view.findViewById(R.id.separator)
        }
        return viewHolder
    }

    /**
     * Its views are lateinit and are assigned in onCreateViewHolder right after construction,
     * before any bind reads them.
     */
    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var languageName: TextView
        lateinit var langMean: TextView
        lateinit var itemLayout: RelativeLayout
        lateinit var checkIcon: ImageView
        lateinit var separator: View
    }

    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var adContainer: FrameLayout
    }

    companion object {
        private const val LANGUAGE_TYPE = 1
        private const val AD_TYPE = 0
    }
}
