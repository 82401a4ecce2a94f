/*
 * Click handler shared by two kinds of view, picked by kind. Kind 0 treats target as the
 * force-update AlertDialog and passes it to ForceUpdateDialog.dismissAndExit. Any other kind
 * treats target as a DictionaryAFragment and opens its search input.
 */
package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import util.hideView
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment

class ForceUpdateClickListener(
        private val target: Any?,
        private val kind: Int,
        private val hostActivity: Activity
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 ->
                    ForceUpdateDialog.dismissAndExit(target as AlertDialog, hostActivity, view)
            else -> {
                // Both casts are unchecked, so pairing a non-zero kind with another target or host
                // throws ClassCastException on click.
                val fragment = target as DictionaryAFragment
                val mainActivity = hostActivity as MainActivity
                val currentBinding = fragment.binding
                // Hides the start-search overlay and makes the input focusable in touch mode so
                // requestFocus can take effect. It then asks the input method to show the keyboard
                // as an implicit request rather than a forced one.
                currentBinding.rlStartSearch.hideView()
                currentBinding.searchInput.isFocusable = true
                currentBinding.searchInput.isFocusableInTouchMode = true
                currentBinding.searchInput.requestFocus()
                val imm =
                        mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as
                                InputMethodManager
                imm.showSoftInput(currentBinding.searchInput, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
