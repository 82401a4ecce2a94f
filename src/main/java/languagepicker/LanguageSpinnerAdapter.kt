/*
 * Binds a list of language models to a spinner and shows each entry's languageName in both the
 * closed spinner and its drop-down list.
 */
package languagepicker

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel

import java.util.ArrayList

/**
 * Adapter for language spinners, showing language names
 */
class LanguageSpinnerAdapter(
    var activity: QuickTranslationActivity,
    var languages: ArrayList<LanguageModel>
) : BaseAdapter() {

    override fun getCount(): Int {
        return languages.size
    }

    override fun getItem(position: Int): Any {
        return languages[position]
    }

    /**
     * The position is also the id, so position 3 gives 3L.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Every call inflates a fresh row whose parent is null, and the local variable hides the
        // convertView parameter.
        val convertView = View.inflate(activity, R.layout.spinner_item, null)
        // The cast throws ClassCastException if txtSubject in spinner_item is not an
        // AppCompatTextView.
        val title = convertView.findViewById<View>(R.id.txtSubject) as AppCompatTextView
        title.text = languages[position].languageName
        return convertView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The drop-down uses its own layout, spinner_dropdown_item, but reads the same txtSubject
        // id.
        val convertView = View.inflate(activity, R.layout.spinner_dropdown_item, null)
        val title = convertView.findViewById<View>(R.id.txtSubject) as TextView
        title.text = languages[position].languageName
        return convertView
    }
}
