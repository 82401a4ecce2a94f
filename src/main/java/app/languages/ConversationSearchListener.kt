/*
 * Filters the conversation language list as the search text changes. It keeps models whose
 * languageName contains the query case-insensitively, with both sides lowercased under
 * Locale.ROOT. Empty text restores the full list.
 */
package app.languages

import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationCountryModel
import com.alvolor.all.languages.translator.free.voice.translation.utils.views.MaterialSearchView
import java.util.Locale

class ConversationSearchListener(
  private val activity:ConversationLangActivity
):MaterialSearchView.OnQueryTextListener {

  override fun onQueryTextChange(newText:String) {
    if (newText=="") {
      activity.langAdapter?.submitList(activity.languages)
      return
    }
    if (newText=="") {
      activity.langAdapter?.submitList(activity.languages)
      return
    }
    val filteredList=ArrayList<ConversationCountryModel>()
    for (model in activity.languages) {
      val lowerCase:String? = model.languageName
      // A model with a null languageName never matches a non-empty query.
      if (lowerCase != null) {
        // For example, the query "ENG" matches "English", since both sides become lowercase first.
        if (lowerCase.lowercase(Locale.ROOT).contains(newText.lowercase(Locale.ROOT), false)) {
          filteredList.add(model)
        }
      }
      // the adapter is refreshed after every checked item
      activity.langAdapter?.submitList(filteredList)
    }
  }

  /**
   * Submitting does nothing; filtering happens only as the text changes.
   */
  override fun onQueryTextSubmit(query:String) {
  }
}
