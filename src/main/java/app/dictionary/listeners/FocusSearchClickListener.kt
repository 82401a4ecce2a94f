/*
 * Switches the dictionary screen from its start prompt to typing: hides the prompt view, makes the
 * search field focusable, focuses it and asks for the soft keyboard.
 */
package app.dictionary.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.util.hideView
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment

internal class FocusSearchClickListener(val fragment: DictionaryAFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val binding = fragment.binding
        binding.rlStartSearch.hideView()
        // Both focus flags are set before requestFocus, because a view that isn't focusable does
        // not take focus.
        binding.etSearch.isFocusable = true
        binding.etSearch.isFocusableInTouchMode = true
        binding.etSearch.requestFocus()
        binding.root.context?.let {
            val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
