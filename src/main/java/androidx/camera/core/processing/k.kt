/*
 * The splash screen's readiness step. It marks the activity ready and navigates at once only for
 * premium users or when the splash has already been shown. It then requests the user's profile,
 * and for non-premium users it preloads two paywall placements.
 */
package androidx.camera.core.processing

import app.media.event.l
import app.util.isPremium

import com.adapty.Adapty
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

/** Runs the splash readiness step on [b]. */
class k(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        val activity = b as SplashActivity
        // The flag is set before the check, so a later path that tests readyToNavigate
        // sees it even when navigation does not happen here.
        activity.readyToNavigate = true
        // If the user is neither premium nor has seen the splash, navigateNext is not
        // called here and must be triggered elsewhere.
        if (activity.isPremium() || activity.splashShown)
            activity.navigateNext()

        // The profile is fetched for every user, premium or not.
        Adapty.getProfile(androidx.media3.common.p_2(activity, 5))

        // Preload the paywalls for users without premium
        if (!activity.isPremium()) {
            // Each paywall request gets its own callback built with the same placement id,
            // so results for "open_app" and "menu" can be told apart.
            Adapty.getPaywall("open_app", l("open_app"))
            Adapty.getPaywall("menu", l("menu"))
        }
    }
}
