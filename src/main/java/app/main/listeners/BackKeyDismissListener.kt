/*
 * Dismisses the dialog and consumes the key when back is pressed. Every other key returns false,
 * so normal handling continues.
 */
package app.main.listeners

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyDismissListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
            return true
        }
        return false
    }
}
