/*
 * Runs 5 s after the splash screen's update check: the splash counts as shown, and the start moves
 * on if it is ready to.
 */
package androidx.work

import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class c_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        val activity = b as SplashActivity
        activity.splashShown = true
        if (activity.readyToNavigate) activity.navigateNext()
    }
}
