/*
 * Toggles speaking a language row. If speech is on, it stops, and the row at pageIndex is
 * unselected. Tapping the same position only stops playback; any other position starts speaking
 * that language.
 */
package app.languages

import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import callbacks.TripleCallback

class LanguageSpeakCallback(
  private val activity: LanguageSelectorActivity
) : TripleCallback<String, String, Int, Unit> {

  override fun invoke(langMean:String, langCode:String, position:Int) {
    if (activity.speechEnabled) {
      activity.textToSpeech?.stop()
      activity.speechEnabled=false
      // pageIndex still names the row that was speaking, so its selection is cleared before the
      // indexes move.
      activity.langList[activity.pageIndex].selected=false
      activity.adapter?.notifyItemChanged(activity.selectedIndex)
      if (activity.pageIndex==position) {
        return
      }
      activity.selectedIndex=position
      activity.pageIndex=position
      activity.speakInLanguage(langMean, langCode)
      return
    }
    activity.selectedIndex=position
    activity.pageIndex=position
    activity.speakInLanguage(langMean, langCode)
  }
}
