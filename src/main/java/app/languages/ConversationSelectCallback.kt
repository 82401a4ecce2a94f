/*
 * Handles a language picked in the conversation language list. It copies the choice into the
 * activity, saves the name and code under source or target keys depending on origin, and closes
 * the search box. It then returns the choice in a result Intent and finishes the activity. Which
 * set of extra keys is used depends on whether origin equals a string resource.
 */
package app.languages

import android.content.Intent
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity
import callbacks.SextCallback

class ConversationSelectCallback(
  private val activity: ConversationLangActivity
) : SextCallback<String, String, String, String, Int, String, Unit> {
  override fun invoke(
    text: String,
    langName: String,
    langCode: String,
    codeForSpeechRecognizer: String,
    position: Int,
    langMean: String
  ) {
    // Fields are filled by position: langName from text, langCode from langName, and flagCode from
    // langCode. The saved values and the extras below read these fields.
    activity.langName = text
    activity.langCode = langName
    activity.flagCode = langCode
    // Origins other than these two literal strings save nothing to tinyDB, but they still get a
    // result.
    if (activity.origin == "Translate From") {
      activity.tinyDB.putString2("conversation_src_lang_name", text)
      activity.tinyDB.putString2("conversation_src_lang_code", langName)
    } else if (activity.origin == "Translate To") {
      activity.tinyDB.putString2("conversation_tar_lang_name", text)
      activity.tinyDB.putString2("conversation_tar_lang_code", langName)
    }
    activity.binding.toolbar.searchView.closeSearch()
    // The _setting keys are used only for this one origin; every other origin gets the plain keys.
    if (activity.origin == activity.getString(2132018000)) {
      val intent = Intent()
      intent.putExtra("source_setting", activity.origin)
      intent.putExtra("language_name_setting", activity.langName)
      intent.putExtra("language_code_setting", activity.langCode)
      intent.putExtra("country_code_setting", activity.flagCode)
      // The row position is passed as given, whatever list was showing when it was tapped.
      intent.putExtra("language_position_setting", position)
      activity.setResult(activity.maxSelections, intent)
      activity.finish()
    } else {
      val intent2 = Intent()
      intent2.putExtra("source", activity.origin)
      intent2.putExtra("language_name", activity.langName)
      intent2.putExtra("language_code", activity.langCode)
      intent2.putExtra("country_code", activity.flagCode)
      intent2.putExtra("language_position", position)
      activity.setResult(activity.maxSelections, intent2)
      activity.finish()
    }
  }

}
