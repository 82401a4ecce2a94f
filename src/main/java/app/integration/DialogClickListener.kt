/*
 * OK button of the age-check error dialog shown when the app returns to the foreground: closes the
 * dialog; the check runs again at the next return.
 */
package app.integration

import android.content.DialogInterface

class DialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
