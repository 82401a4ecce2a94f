/*
 * Runs the app's ads through a mediation SDK that each test initialises against the local backend
 * servers. startMediation clears the SDK's dependency container and initialises the SDK from a
 * bare activity. It then waits for the init callback, marks the manager initialised and runs
 * PostInitTask, whose ad loads the tests wait on by placement ID. Ads appear in dialogs closed by
 * a Button, so tap searches the latest dialog's view tree and clicks the match. awaitUntil drains
 * the main looper between checks so that posted results are delivered.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adsmanager

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ads.PostInitTask
import app.ads.XMediatorManager
import app.util.setPremium
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.sidemenu.SideMenuActivity
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.google.android.ump.ConsentInformation
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.DependencyContainer
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.concurrent.atomic.AtomicReference

/**
 * The app's ads, loaded by the start's post-init task from the backend stand-in: the side menu's
 * native ad, the interstitial that ends onboarding in the TEST2 flow, the rewarded ad that gives
 * the word game's hint; premium users see neither.
 */
@RunWith(RobolectricTestRunner::class)
class AppAdsTest {

    @Before
    fun startMediation() {
        StubServers.startAll()
        // Clearing the container before initialize keeps objects built for an earlier test's
        // application from being reused.
        DependencyContainer.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        // initialize reports through its callback. The reference lets the polling loop see the
        // result.
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        awaitUntil { init.get() != null }
        // Set by hand so code that checks this flag treats the SDK as ready before PostInitTask
        // starts the loads.
        XMediatorManager.isInitialized = true
        PostInitTask().run()
    }

    @After
    fun forget() {
        // The facade outlives the container: let no load still run into the next test's start.
        awaitUntil {
            XMediatorAds.interstitial.isReady("YOUR_INTERSTITIAL_PLACEMENT_ID") &&
                XMediatorAds.rewarded.isReady("YOUR_REWARDED_PLACEMENT_ID")
        }
        // Reset so that only the next test's startMediation marks the manager initialised.
        XMediatorManager.isInitialized = false
    }

    @Test
    fun theSideMenusNativeAdShowsInItsContainerInPlaceOfThePlaceholder() {
        // The NOT_REQUIRED consent status is stored before the menu is built, which this test
        // needs for the native ad to show.
        RuntimeEnvironment.getApplication().getSharedPreferences("ump_consent", Context.MODE_PRIVATE)
            .edit().putInt("consent_status", ConsentInformation.ConsentStatus.NOT_REQUIRED).commit()
        awaitUntil { XMediatorAds.native.isReady("YOUR_NATIVE_PLACEMENT_ID") }
        val menu = Robolectric.buildActivity(SideMenuActivity::class.java).setup().get()
        idle()

        // Once the ad is placed, the header is gone and the container is shown with the ad's body
        // text.
        assertEquals(View.GONE, menu.binding.header.visibility)
        assertTrue(menu.binding.container.isShown)
        assertEquals("Native ad for side-menu", menu.binding.container.findViewById<TextView>(R.id.body).text.toString())
    }

    @Test
    fun theTest2FlowEndsOnboardingWithAnInterstitialAndOpensTheMainScreenWhenItCloses() {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_av_shared_pref", Context.MODE_PRIVATE)
            .edit().putString("key_flow_type", "TEST2").commit()
        awaitUntil { XMediatorAds.interstitial.isReady("YOUR_INTERSTITIAL_PLACEMENT_ID") }
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Three next presses reach the end of onboarding, each followed by draining the looper.
        // The review gate is then dismissed if it was shown.
        repeat(3) { onboarding.binding.nextBtn.performClick(); idle() }
        (onboarding.supportFragmentManager.findFragmentByTag("ReviewGatingDialog") as DialogFragment?)?.dismiss()
        idle()

        // The interstitial shows; the main screen waits for it to close.
        assertNull(shadowOf(onboarding).peekNextStartedActivity())
        assertEquals("YOUR_INTERSTITIAL_PLACEMENT_ID", XMediatorBackendServer.received("/xmediator/waterfall")
            .map { it.placementId }.first { it.startsWith("YOUR_INTERSTITIAL") })
        // Closing the ad with its button is what lets the main screen start.
        tap { it is Button }

        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWordGameHintComesAfterTheRewardedAdIsWatched() {
        awaitUntil { XMediatorAds.rewarded.isReady("YOUR_REWARDED_PLACEMENT_ID") }
        val game = Robolectric.buildActivity(RalteToActivity::class.java).setup().get()
        awaitUntil { game.binding.letterBoxesContainer.childCount > 0 }
        game.binding.hiddenInput.setText(game.word.substring(0, 1))
        // One typed letter fills one box.
        assertEquals(1, letters(game).length)

        game.binding.btnHint.performClick()
        idle()
        assertEquals("the hint waits for the ad", 1, letters(game).length)
        // Closing the rewarded ad with its button is what lets the hint fill the second box.
        tap { it is Button }

        assertEquals(2, letters(game).length)
        game.finish()
    }

    @Test
    fun aPremiumUserLeavesOnboardingAndGetsTheHintWithoutAnAd() {
        awaitUntil {
            XMediatorAds.interstitial.isReady("YOUR_INTERSTITIAL_PLACEMENT_ID") &&
                XMediatorAds.rewarded.isReady("YOUR_REWARDED_PLACEMENT_ID")
        }
        val app = RuntimeEnvironment.getApplication()
        // Premium is set after both ads are ready. The test therefore shows that ready ads are
        // skipped for premium users, not that they are merely missing.
        app.setPremium(true)
        app.getSharedPreferences("my_av_shared_pref", Context.MODE_PRIVATE).edit().putString("key_flow_type", "TEST2").commit()

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        repeat(3) { onboarding.binding.nextBtn.performClick(); idle() }
        (onboarding.supportFragmentManager.findFragmentByTag("ReviewGatingDialog") as DialogFragment?)?.dismiss()
        idle()
        // With premium on, the main screen starts right after the gate, with no interstitial
        // between them.
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)

        val game = Robolectric.buildActivity(RalteToActivity::class.java).setup().get()
        awaitUntil { game.binding.letterBoxesContainer.childCount > 0 }
        game.binding.hiddenInput.setText(game.word.substring(0, 1))
        // The hint fills its box at once, with no rewarded-ad dialog to close.
        game.binding.btnHint.performClick()
        assertEquals(2, letters(game).length)
        game.finish()
    }

    /**
     * Joins the box texts. Empty boxes add nothing, so the length is the number of filled boxes.
     */
    private fun letters(game: RalteToActivity) = (0 until game.binding.letterBoxesContainer.childCount)
        .joinToString("") { (game.binding.letterBoxesContainer.getChildAt(it) as TextView).text }

    /** Taps a view of the stand-in network's ad dialog (its button closes the ad). */
    private fun tap(match: (View) -> Boolean) {
        // Waits for a showing dialog first, because the ad may open only after the click has
        // returned.
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        find(ShadowDialog.getLatestDialog().window!!.decorView, match)!!.performClick()
        idle()
    }

    /**
     * Depth-first search that checks a parent before its children and returns the first matching
     * view, or null if none matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Makes up to 1000 checks 10 ms apart, draining the main looper before each one. It throws an
     * AssertionError if the condition never holds.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(1000) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
