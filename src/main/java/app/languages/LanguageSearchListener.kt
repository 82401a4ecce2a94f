/*
 * Filters langList as the search text changes. An item matches if its languageName, lowercased
 * under Locale.ROOT, contains the lowercased query. If not, it matches when its langMean contains
 * that query. Empty text restores the full list.
 */
package app.languages

import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel
import com.alvolor.all.languages.translator.free.voice.translation.utils.views.MaterialSearchView
import java.util.Locale

class LanguageSearchListener(
  private val activity:LanguageSelectorActivity
):MaterialSearchView.OnQueryTextListener {

  override fun onQueryTextChange(newText:String) {
    // Replacing languageModelList alone does not redraw anything, which is why
    // notifyDataSetChanged follows every assignment.
    if (newText=="") {
      activity.adapter?.run {
        languageModelList=activity.langList
        notifyDataSetChanged()
      }
      return
    }
    val filteredList=ArrayList<LanguageModel>()
    activity.langList.forEach {
      val lowerCase = it.languageName
      if (!(lowerCase == null || !lowerCase.lowercase(Locale.ROOT).contains(newText.lowercase(Locale.ROOT), false))) {
        filteredList.add(it)
      } else {
        val langMean = it.langMean
        // Only the query is lowercased here; langMean is compared as stored, and a null langMean
        // never matches.
        if (!(langMean == null || !langMean.contains(newText.lowercase(Locale.ROOT), false))) {
          filteredList.add(it)
        }
      }
      // the adapter is refreshed after every checked item
      activity.adapter?.run {
        languageModelList=filteredList
        notifyDataSetChanged()
      }
    }
  }

  /**
   * Submitting does nothing; results come only from text changes.
   */
  override fun onQueryTextSubmit(query:String) {
  }
}
