/*
 * Handles a tap on a language row: it moves the adapter's selection here, redraws the old and new
 * rows, then reports the language code.
 */
package app.countries

import android.view.View
import app.languages.Language

class CountryClickListener(
    private val adapter: CountryAdapter,
    private val position: Int,
    private val country: Language
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val prevPosition = adapter.selectedPosition
        adapter.selectedPosition = position

        adapter.notifyItemChanged(prevPosition)
        adapter.notifyItemChanged(adapter.selectedPosition)

        adapter.onItemClick.invoke(country.code)
    }
}
