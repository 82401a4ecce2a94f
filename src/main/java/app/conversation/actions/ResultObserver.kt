/*
 * Receives a nested list of speech-recognition chunks and joins the first entry of each chunk into
 * one string. It then passes that string to the fragment's translateText, with the target language
 * chosen by the fragment's current role.
 */
package app.conversation.actions

import android.view.View
import androidx.lifecycle.Observer
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment

// Joins the recognised speech results and translates them for the current speaker.
class ResultObserver(private val fragment: ConversationFragment) : Observer<Any> {
    override fun onChanged(list: Any) {
        try {
            if (list is ArrayList<*>) {
                val innerList = list[0] as? ArrayList<*>
                val stringBuilder = StringBuilder()
                // Pieces are joined with no separator, so a first element of [["hel"],["lo"]]
                // gives "hello". Empty pieces are skipped.
                for (i in innerList!!.indices) {
                    val value = (innerList[i] as? ArrayList<*>)!![0]
                    val s = value!!.toString()
                    if (s.isNotEmpty()) stringBuilder.append(s)
                }
                val spokenText = stringBuilder.toString()
                with(fragment) {
                    when (role) {
                        ConversationFragment.Role.SENDER -> translateText(sourceLang, spokenText, senderLang)
                        ConversationFragment.Role.RECEIVER -> translateText(sourceLang, spokenText, receiverLang)
                    }
                }
            }
        } catch (e: Exception) {
            // Any cast, null or index failure, such as an empty outer list, ends up here. No
            // translation is requested; the error view is only hidden.
            fragment.binding.errorView.visibility = View.GONE
        }
    }
}
