/*
 * Dispatches one of five deferred actions by selector, casting b to the type each case needs. Most
 * cases forward to a static helper. Case 3 restarts the launch screen. It either rebuilds a
 * visible SplashActivity or starts a new one on a cleared task, so after it runs the splash screen
 * is always the foreground entry point.
 */
package androidx.camera.core.impl.utils.futures

import android.content.Context
import android.content.Intent

import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.inmobi.media.cf_2
import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

import java.util.concurrent.ScheduledFuture

/** Runs one of several deferred actions on [b]; [a] selects which. */
class g(@JvmField val b: Any, @JvmField val a: Int) : Runnable {



    override fun run() {

        when (a) {

            0 -> {

                val future = b as ScheduledFuture<*>

                // Only the ScheduledFuture itself is passed on, so what happens to it is decided
                // inside Futures.b.
                Futures.b(future)

            }

            1 -> {

                val adView = b as MaxAdViewImpl

                MaxAdViewImpl.k(adView)

            }

            2 -> {

                val nativeAdView = b as MaxNativeAdView

                MaxNativeAdView.c(nativeAdView)

            }

            3 -> {

                val app = b as MyApp

                // The app's record of its current activity decides which branch runs.
                val currentActivity = app.currentActivity

                // Restart the splash screen, either in place or as a fresh task
                if (currentActivity is SplashActivity) {

                    // recreate keeps the existing splash instance's task and only rebuilds it,
                    // which avoids stacking a second splash.
                    currentActivity.recreate()

                } else {

                    val intent = Intent(app.currentActivity, SplashActivity::class.java)

                    // The activity is started from the application object rather than an activity,
                    // and Android requires NEW_TASK for that.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // Combined with NEW_TASK, CLEAR_TASK drops every activity already in the task,
                    // so the new splash is the only one left.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

                    app.startActivity(intent)

                }

            }

            else -> {

                // Selector 4 and any other unmatched value expect a Context here.
                val context = b as Context

                cf_2.b(context)

            }



        }

    }





}
