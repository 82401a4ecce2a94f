/*
 * Shares the activity's current word as plain text through the system chooser, or shows a toast
 * when the word is empty, and in both cases posts a delayed task built from the popup window.
 */
package ralteto.listeners

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.PopupWindow
import androidx.activity.k
import app.util.showToast
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity

class ShareWordClickListener(val activity: RalteToActivity, val popupWindow: PopupWindow) : View.OnClickListener {

    override fun onClick(view: View?) {
        val word = activity.word
        if (word.isNotEmpty()) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, word)
            // The chooser title is read from a string resource; the keyboard is requested again
            // right after the chooser starts.
            activity.startActivity(Intent.createChooser(intent, activity.getString(2132017950)))
            activity.showKeyboard()
        } else {
            showToast(activity, "No word available to share")
        }
        // Runs on both branches after 100 ms; the no-argument Handler uses the calling thread's
        // looper, which for a click is the main thread.
        Handler().postDelayed(k(popupWindow, 2), 100)
    }
}
