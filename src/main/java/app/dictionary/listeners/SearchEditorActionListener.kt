/*
 * Handles the keyboard search action on the dictionary field: with a connection, "English"
 * selected and valid input it runs the fragment's search, rewrites and speaks the trimmed word and
 * hides the detail sections, while other cases end in a toast.
 */
package app.dictionary.listeners

import android.view.KeyEvent
import android.widget.TextView
import app.runnable.ViewPostRunnable
import app.util.hideView
import app.util.isNetworkConnected
import app.util.showToast
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment

internal class SearchEditorActionListener(
    private val activity: MainActivity,
    private val fragment: DictionaryAFragment
) : TextView.OnEditorActionListener {
    /**
     * Every path returns false, so the action is never reported as consumed.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // IME search action
        if (actionId == 3) {
            if (isNetworkConnected(activity)) {
                // Runs only when connected and before the input is checked, so a later toast
                // follows an already reset search.
                fragment.hideResultViews()
                val selectedLang = fragment.sourceLanguage
                // Trimmed, so "  apple  " is validated and searched as "apple".
                val stringToSearch = fragment.binding.searchEt.text.toString().trim()
                if (selectedLang == "English" && fragment.isSingleWord(stringToSearch)) {
                    fragment.searchWord()
                    // Read again after search(), and this value is what gets restored, posted to
                    // the view and spoken.
                    val searchedText = fragment.binding.searchEt.text.toString().trim()
                    if (searchedText.isNotEmpty()) {
                        // Skipped if the fragment has no context, but the sections below are
                        // hidden either way.
                        fragment.context?.let { context ->
                            fragment.binding.searchEt.apply {
                                setText(searchedText)
                                isFocusable = true
                                isActivated = true
                                isPressed = true
                                // post queues the runnable to run after this callback returns, not
                                // inline.
                                post(ViewPostRunnable(3, fragment, searchedText))
                            }

                            if (selectedLang == "English" &&
                                isNetworkConnected(context) &&
                                fragment.isSingleWord(searchedText)
                            ) {
                                if (searchedText.isNotEmpty()) {
                                    fragment.speakWord(searchedText, "male")
                                } else {
                                    showToast(
                                        context, context.getString(R.string.enter_word_to_see_meaning)
                                    )
                                }
                            }
                        }
                        fragment.binding.layoutSentences.hideView()
                        fragment.binding.layoutWebDefinition.hideView()
                        fragment.binding.layoutWiki.hideView()
                        fragment.binding.layoutSynonyms.hideView()
                        fragment.binding.layoutSpeakText.hideView()
                        return false
                    } else {
                        // The text was empty after search(), so the field is cleared and the user
                        // is prompted for input.
                        fragment.binding.searchEt.setText("")
                        showToast(
                            fragment.binding.root.context, activity.getString(R.string.type_some_text_to_search)
                        )
                        return false
                    }
                } else {
                    // Any language other than exactly "English", or input that isValidInput
                    // rejects, lands here.
                    showToast(
                        fragment.binding.root.context, activity.getString(R.string.no_search_result_found)
                    )
                }
            } else {
                // When offline, nothing is reset or searched.
                showToast(
                    fragment.binding.root.context, activity.getString(R.string.please_check_your_internet_returning_to_lesson)
                )
            }
        }
        return false
    }
}
