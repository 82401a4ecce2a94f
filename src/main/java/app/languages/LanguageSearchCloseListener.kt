/*
 * When the search view closes, puts the full langList back into the adapter and redraws it,
 * undoing any search filter. If the adapter is null, nothing happens.
 */
package app.languages

import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import com.alvolor.all.languages.translator.free.voice.translation.utils.views.MaterialSearchView

class LanguageSearchCloseListener(
  private val activity: LanguageSelectorActivity
) : MaterialSearchView.OnSearchViewListener {

  override fun onSearchViewClosed() {
    activity.adapter?.run {
      languageModelList=activity.langList
      notifyDataSetChanged()
    }
  }
}
