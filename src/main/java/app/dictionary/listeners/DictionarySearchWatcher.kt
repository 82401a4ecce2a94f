/*
 * Forwards every edit of the search text to the fragment's onQueryChanged. The before-change and
 * after-change callbacks are left empty.
 */
package app.dictionary.listeners

import android.text.Editable
import android.text.TextWatcher
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment

class DictionarySearchWatcher(private val fragment: DictionaryAFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Fires once per edit, on keystrokes as well as pastes, without passing the text or range
     * along.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.onQueryChanged()
    }

    override fun afterTextChanged(s: Editable) {}
}
