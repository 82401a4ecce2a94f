/*
 * On a tap of the expanded toolbar's arrow, folds the toolbar back to the collapsed state that
 * bindHeader recorded.
 */
package app.util

import android.view.View
import app.databinding.LayoutToolbarMainBinding

class RotateClickListener(
    private val toolbar: LayoutToolbarMainBinding,
    private val rootHeight: Int,
    private val initialMargin: Int,
    private val initialPadding: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        resetHeader(toolbar, rootHeight, initialMargin, initialPadding)
    }
}
