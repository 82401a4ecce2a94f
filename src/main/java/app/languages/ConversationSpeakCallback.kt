/*
 * Toggles spoken playback for a conversation language row. If speech is already on, it is stopped
 * and the previously speaking row is unselected. Tapping that same row again only stops playback,
 * while a different row starts speaking its language.
 */
package app.languages

import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationCountryModel
import callbacks.QuadCallback

class ConversationSpeakCallback(
  private val activity: ConversationLangActivity
) : QuadCallback<String, String, Int, String, Unit> {

  override fun invoke(langMean: String, langCode:String, position:Int, codeForSpeechRecognizer:String) {
    if (activity.speechEnabled) {
      activity.tts?.stop()
      activity.speechEnabled=false
      (activity.languages[activity.itemCount] as ConversationCountryModel).selected=false
      activity.langAdapter?.notifyItemChanged(activity.itemLimit)
      // For example, if row 3 is speaking and row 3 is tapped, playback stops and both indexes
      // stay at 3.
      if (activity.itemCount==position) {
        return
      }
      activity.itemLimit=position
      activity.itemCount=position
      activity.speakText(langMean,langCode)
      return
    }
    // When nothing is speaking, both indexes move to the tapped row before speech starts.
    activity.itemLimit=position
    activity.itemCount=position
    activity.speakText(langMean,langCode)
  }

}
