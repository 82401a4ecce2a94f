/*
 * When the dialog is dismissed, resets the button and the text view to two fixed string resources.
 * The button's string is the same one ExitDialogClickListener compares its label against to choose
 * the exit path, so dismissal restores that path.
 */
package app.main.listeners

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity

class DismissTextUpdater(
    private val button: AppCompatButton,
    private val activity: MainActivity,
    private val textView: TextView
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        val primary = activity.getString(2132018141)
        button.text = primary
        val secondary = activity.getString(2132017877)
        textView.text = secondary
    }
}
