/*
 * Posted on the dictionary search field after a search rewrites its text: focuses the field and puts
 * the cursor after the searched text, as the other post-edit runnables do for their input fields.
 */
package app.runnable

import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment

class ViewPostRunnable(val code: Int, val fragment: DictionaryAFragment, val text: String) : Runnable {
    override fun run() {
        fragment.binding.searchEt.requestFocus()
        fragment.binding.searchEt.setSelection(text.length)
    }
}
