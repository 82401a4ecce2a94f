/*
 * Search field of the language pickers' toolbars. Typing reports each change to the
 * OnQueryTextListener and the keyboard's search action reports a submit. The search counts as open
 * from the first typed character until close()/closeSearch(), which clear the query and tell the
 * OnSearchViewListener.
 */
package com.alvolor.all.languages.translator.free.voice.translation.utils.views

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

class MaterialSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnQueryTextListener {
        fun onQueryTextChange(newText: String)
        fun onQueryTextSubmit(query: String)
    }

    interface OnSearchViewListener {
        fun onSearchViewClosed()
    }

    val searchText: EditText = EditText(context)
    /**
     * Becomes true from showSearch or the first non-empty text, and only closeSearch sets it back
     * to false; the private setter keeps other classes from changing it.
     */
    var isOpen = false
        private set
    private var voiceSearch = true
    private var queryListener: OnQueryTextListener? = null
    private var searchViewListener: OnSearchViewListener? = null

    init {
        searchText.isSingleLine = true
        searchText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        addView(searchText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Deleting the text back to empty does not reset isOpen, so the search stays open
                // until closeSearch runs.
                if (!s.isNullOrEmpty()) isOpen = true
                // Every change is reported, including an empty query, and a null sequence is
                // passed as "".
                queryListener?.onQueryTextChange(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // Only the keyboard's search action counts as a submit and is consumed with true; any
        // other action returns false so the EditText's default handling still runs.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                queryListener?.onQueryTextSubmit(searchText.text.toString())
                true
            } else false
        }
    }

    fun setVoiceSearch(enabled: Boolean) {
        voiceSearch = enabled
    }

    fun setHint(hint: CharSequence?) {
        searchText.hint = hint
    }

    fun setHintTextColor(color: Int) {
        searchText.setHintTextColor(color)
    }

    fun setCursorDrawable(drawable: Int) {
        // setTextCursorDrawable exists only from API 29, so older devices keep the default cursor.
        if (android.os.Build.VERSION.SDK_INT >= 29) searchText.setTextCursorDrawable(drawable)
    }

    fun setEllipsize(ellipsize: Boolean) {
        // Passing false removes truncation altogether rather than choosing another position.
        searchText.ellipsize = if (ellipsize) TextUtils.TruncateAt.END else null
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryListener = listener
    }

    fun setOnSearchViewListener(listener: OnSearchViewListener?) {
        searchViewListener = listener
    }

    fun showSearch() {
        isOpen = true
        searchText.requestFocus()
    }

    fun closeSearch() {
        // Returning early when not open keeps the closed listener from being told twice.
        if (!isOpen) return
        // Clearing the text runs the watcher, so the query listener receives "" and can reset its
        // list before the closed listener is called.
        searchText.setText("")
        isOpen = false
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(searchText.windowToken, 0)
        searchViewListener?.onSearchViewClosed()
    }

    fun close() {
        // Same as closeSearch, including its early return when the search is not open.
        closeSearch()
    }
}
