/*
 * Handles a language picked in the main language selector. It stores the name, language code and
 * country code in the activity, then persists the name and code as source or target according to
 * origin. Finally it closes the search and returns these values with the row position in a result
 * Intent before finishing.
 */
package app.languages

import android.content.Intent
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import callbacks.QuintCallback

class LanguageSelectCallback(
  private val activity: LanguageSelectorActivity
) : QuintCallback<String, String, String, String, Int, Unit> {

  override fun invoke(
    languageName: String,
    languageCode: String,
    countryCode: String,
    langMean: String,
    position: Int
  ) {
    activity.langName = languageName
    activity.langCode = languageCode
    activity.flagCode = countryCode
    // Any origin other than from_source or from_target persists nothing, but it still receives the
    // result Intent below.
    if (activity.origin == "from_source") {
      activity.tinyDB.putString2("src_lang_name", languageName)
      activity.tinyDB.putString2("src_lang_code", languageCode)
    } else if (activity.origin == "from_target") {
      activity.tinyDB.putString2("tar_lang_name", languageName)
      activity.tinyDB.putString2("tar_lang_code", languageCode)
    }
    activity.binding.searchBinding.searchView.closeSearch()
    val intent = Intent()
    // The extras are read back from the activity fields just set, so they match the parameters.
    intent.putExtra("source", activity.origin)
    intent.putExtra("language_name", activity.langName)
    intent.putExtra("language_code", activity.langCode)
    intent.putExtra("country_code", activity.flagCode)
    intent.putExtra("language_position", position)
    // The result code is whatever columnCount currently holds.
    activity.setResult(activity.columnCount, intent)
    activity.finish()
  }

}
