/*
 * On a click, runs the restart action and then passes 3 to the snackbar SnackbarHelper last
 * stored, if there is one.
 */
package app.update

import android.view.View

/**
 * Click listener for snackbar restart action.
 */
internal class SnackbarActionListener(
    private val onRestart: DispatchAction
) : View.OnClickListener {
    override fun onClick(view: View?) {
        onRestart.invoke()
        // 3 is the manual dismiss event
        SnackbarHelper.snackbar?.b(3)
    }
}
