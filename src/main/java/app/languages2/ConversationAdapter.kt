/*
 * Shows conversation languages in a RecyclerView, mixing ad rows and language rows according to
 * each model's isAd flag. submitList must run before the adapter is asked for a count, since items
 * starts uninitialised. onCreateViewHolder inflates each row type and caches its views, and
 * onBindViewHolder fills language rows and attaches the select and speak listeners that hand the
 * tapped model to registry callbacks. Whether a row shows its country name depends on its
 * neighbours, so the order of the list decides which rows show one.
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
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationCountryModel

class ConversationAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading this before submitList has set it throws UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<ConversationCountryModel>

    fun submitList(modelList: List<ConversationCountryModel>) {
        // The cast needs an ArrayList, and any other List type throws ClassCastException; the
        // caller's list is kept, not copied.
        items = modelList as ArrayList<ConversationCountryModel>
        // Every row is rebound, because each row's country-name visibility and stored position
        // depend on the rest of the list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // 0 marks ad rows and 1 marks language rows, the same numbers that onCreateViewHolder and
        // onBindViewHolder switch on.
        return if (item.isAd) 0 else 1
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            0 -> {
                // Ad rows get no data bound here
                holder as AdViewHolder
            }

            1 -> {
                holder as ConversationItemViewHolder
                val languageName = item.languageName
                holder.languageNameView.text = languageName
                // A langMean of X shows as "( X )".
                holder.langMeanView.text = "( ${item.langMean} )"
                val countryName = item.countryName
                holder.countryNameView.text = countryName
                // The listener keeps the position as it was at bind time; submitList rebinds all
                // rows, which keeps it current.
                holder.clickableLayout.setOnClickListener(
                    ConversationSelectClickListener(
                        item,
                        position
                    )
                )
                // GONE hides the icon and frees its space when the language code has no speech
                // support.
                if (isSpeechSupported(item.languageCode)) {
                    holder.speakIcon.visibility = View.VISIBLE
                } else {
                    holder.speakIcon.visibility = View.GONE
                }
                // The country name shows only when a neighbouring row has the same language
                if (items.size > 1) {
                    // The first row has only a following neighbour: with English(US) then
                    // English(UK), row 0 shows its country.
                    if (position == 0) {
                        if (languageName == items[position + 1].languageName) {
                            holder.countryNameView.visibility = View.VISIBLE
                        } else {
                            // INVISIBLE keeps the text's space, so rows keep the same layout
                            // whether or not the country shows.
                            holder.countryNameView.visibility = View.INVISIBLE
                        }
                    } else if (position < items.size - 1) {
                        // A middle row shows its country if either neighbour has the same language
                        // name.
                        if (languageName == items[position + 1].languageName || languageName == items[position - 1].languageName) {
                            holder.countryNameView.visibility = View.VISIBLE
                        } else {
                            holder.countryNameView.visibility = View.INVISIBLE
                        }
                    } else {
                        // The last row has only a preceding neighbour.
                        if (languageName == items[position - 1].languageName) {
                            holder.countryNameView.visibility = View.VISIBLE
                        } else {
                            holder.countryNameView.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    // A single-item list has no neighbour, so the country stays hidden.
                    holder.countryNameView.visibility = View.INVISIBLE
                }
                holder.speakIcon.setOnClickListener(
                    ConversationSpeakClickListener(
                        item,
                        position
                    )
                )

            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Ad rows inflate the small native-ad layout with parent's layout params, and the ad_frame
        // view is stored on the holder.
        return if (viewType == 0) {
            val adLayoutView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_native_ad_row_small, parent, false)
            val adViewHolder = AdViewHolder(adLayoutView)
            adViewHolder.container = adLayoutView.findViewById(R.id.ad_frame)


            val parentLayout = adLayoutView.findViewById<RelativeLayout>(R.id.ad_parent_holder)

            adViewHolder
        } else {
            // With no parent given, the layout_ attributes on the root are not applied, and
            // RecyclerView supplies default params.
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.account_info_item2, null)
            val viewHolder = ConversationItemViewHolder(view)
            // Each view is looked up once and cached on the holder, so binding calls no
            // findViewById.
            viewHolder.languageNameView = view.findViewById(R.id.language_name)
            viewHolder.langMeanView = view.findViewById(R.id.mean)
            viewHolder.countryNameView = view.findViewById(R.id.country_name)
            viewHolder.clickableLayout = view.findViewById(R.id.parent_layout)
            viewHolder.speakIcon = view.findViewById(R.id.speak_ic)
            viewHolder.divider = view.findViewById(R.id.divider)
            viewHolder
        }
    }

    /**
     * Every field is set in onCreateViewHolder before any bind reads it.
     */
    inner class ConversationItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var languageNameView: TextView
        lateinit var langMeanView: TextView
        lateinit var countryNameView: TextView
        lateinit var clickableLayout: RelativeLayout
        lateinit var speakIcon: ImageView
        lateinit var divider: View
    }

    /**
     * Keeps the ad_frame container that is found when the row is created.
     */
    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var container: FrameLayout
    }


}
