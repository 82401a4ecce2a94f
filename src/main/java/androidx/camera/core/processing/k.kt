/*
 * Dispatches one of three deferred actions by selector, casting b to the type each case needs.
 * The last case is the splash screen's readiness step. It marks the activity ready and navigates
 * at once only for premium users or when the splash has already been shown. It then requests the
 * user's profile, and for non-premium users it preloads two paywall placements. (Cases 1 to 5 of
 * this class call library members that no served library or file holds; they are left out.)
 */
package androidx.camera.core.processing

import androidx.camera.core.SurfaceOutput

import app.media.event.l
import app.util.isPremium

import com.adapty.Adapty
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.DetectedTextActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment

/** Runs one of several deferred actions on [b]; [a] selects which. */
class k(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {

        when (a) {

            0 -> {

                val surfaceOutput = b as SurfaceOutput

                // Closing the SurfaceOutput is the only action here, and it is not passed on to
                // any helper.
                surfaceOutput.close()

            }

            6 -> {
                val fragment = b as ScanFragment
                val ctx = fragment.requireContext()

                // lastDetectedText is read when this runs, so the newest detection is sent, not
                // the text at scheduling time.
                val intent = DetectedTextActivity.newIntent(ctx, fragment.lastDetectedText)
                fragment.startActivity(intent)

            }

            else -> {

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

    }
}
