/*
 * The operation code picks one of three actions. Code 0 delegates with a rewarded ad and a
 * paid-event listener, and code 1 appends the argument to the captured string list. Any other code
 * shows a translation error in the activity: a null argument leaves the screen untouched, while a
 * non-null one hides the loading view and shows the result text.
 */
package app.dispatch

import android.view.View
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity
import p.haeg.adnetwork.n1_2

/**
 * Runs the action selected by [operation]; otherwise shows a translation result or error message
 * in the captured [QuickTranslationActivity].
 */
class MessageHandlerFunction(val expected: Any, val operation: Int)
    : Function1<Any?, Any?> {

    override fun invoke(checked: Any?): Any? {
        when(operation) {
            0 -> return n1_2.a.a(expected as RewardedAd, checked as OnPaidEventListener)
            1 -> {
                (expected as ArrayList<String>).add(checked as String)
                return Unit
            }
        }
        // A null argument means there is no error to show, and the function still returns Unit.
        val capturedError = checked as String?
        val captured = expected as QuickTranslationActivity
        if (capturedError != null)  {
            captured.binding.loadingView.visibility = View.GONE
            captured.binding.resultText.visibility = View.VISIBLE
            captured.binding.resultText.text =
                if (capturedError == "exceed")
                    captured.getString(R.string.daily_translation_limit_exceeded)
                else if (
                    capturedError.contains("network_error", ignoreCase = true)
                )
                    captured.getString(R.string.no_internet_connection)
                else {
                    capturedError
                }
        }
        return Unit
    }
}
