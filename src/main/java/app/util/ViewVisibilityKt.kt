/*
 * The third visibility helper beside hideView and showView: stops drawing a view but keeps its
 * layout space (the dictionary tab hides its synonym texts this way).
 */
package app.util

import android.view.View

fun View.invisible() {
    this.visibility = View.INVISIBLE
}
