/*
 * Groups three unrelated one-argument callbacks in one function object, where kind picks the
 * branch and target and arg are cast to the types that branch expects. Kind 0 applies and stores
 * the chosen language, then shows a blocking loading dialog. After two seconds it hands that
 * dialog to DispatchRunnable kind 0, which opens the main screen. Kind 1 forwards both values to
 * x_2.a, and every other kind toggles the main screen's top bar. A target or argument of the wrong
 * type throws ClassCastException at the cast.
 */
package app.callbacks

import android.app.ProgressDialog
import android.os.Handler
import android.util.Log
import app.util.PaywallCache
import app.util.PrefsStore
import com.drabenex.xmediator.core.domain.adprovider.adrepository.x_2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.a_2
import com.alvolor.all.languages.translator.free.voice.translation.activities.localization.LanguageHomeActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import app.language.LanguageManager
import android.view.View

/* Runs one of several bundled one-argument callbacks, selected by [kind]. */
class DispatchFunction1(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    /**
     * Every kind other than 0 or 1 falls to the Boolean branch, so for example kind 5 with a
     * String argument fails at the Boolean cast.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> run {
            val language = arg as String
            val activity = target as LanguageHomeActivity
            LanguageManager.setLanguage(LanguageManager.getInstance(),activity,language)
            activity.let {
                PrefsStore.getInstance(it).apply {
                    putString("selected_language", language)
                }
            }
            Log.i("LanguageHomeActivity", "onCreate: $arg")

            // Sets the shared PaywallCache.isLoading flag before the delayed navigation; nothing
            // in this branch sets it back.
            PaywallCache.isLoading=true
            val progressDialog = ProgressDialog(activity)
            progressDialog.setMessage("Loading...")
            // The dialog cannot be cancelled, so the user cannot close it before the delayed
            // runnable dismisses it and restarts the task.
            progressDialog.setCancelable(false)
            progressDialog.show()
            // Handler() binds to the calling thread's Looper, so this branch must run on a thread
            // that has one; the 2000 ms delay is fixed.
            Handler().postDelayed(DispatchRunnable(0, progressDialog, activity), 2000L)
            Unit
        }
        1 -> run {
            x_2.a(target as a_2, arg as String)
        }
        else -> run {
            val shouldShow = arg as Boolean
            val binding = target as MainActivity
            // true shows the active view and hides the default one, and false does the reverse, so
            // exactly one of the two is visible after each call.
            if (shouldShow) {
                binding.binding.mainContent.topBar.defaultView.visibility = View.GONE
                binding.binding.mainContent.topBar.activeView.visibility = View.VISIBLE
            } else {
                binding.binding.mainContent.topBar.defaultView.visibility = View.VISIBLE
                binding.binding.mainContent.topBar.activeView.visibility = View.GONE
            }
            Unit
        }
    }
}
