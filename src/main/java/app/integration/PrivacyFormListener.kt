/*
 * OK button of the age-control notice shown when the app returns to the foreground: closes the
 * notice.
 */
package app.integration

import android.content.DialogInterface

class PrivacyFormListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
