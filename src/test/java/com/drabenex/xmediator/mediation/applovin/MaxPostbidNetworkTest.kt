/*
 * Checks that the MAX post-bid network class, created reflectively from its class name, starts the
 * AppLovin SDK with an sdk_key and then builds adapters for each ad format. A RecordingListener
 * captures each adapter's callbacks in the order they fire. Every test calls start() before
 * creating any adapter, and JUnit builds a fresh instance of the class for each test method. Loads
 * finish only after idleMain() runs the main looper, so each load() is followed by it before
 * anything is asserted. Two error paths are covered: a second start with another key, and an ad
 * unit without fill.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ads.AdScreen
import java.lang.ref.WeakReference

/** The MAX post-bid network as the core creates it by class name, on the AppLovin stand-in. */
@RunWith(RobolectricTestRunner::class)
class MaxPostbidNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The class is looked up by its fully qualified name, so renaming or moving it fails here at
     * runtime rather than at compile time.
     */
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork")
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun start() {
        // KEY-1 is the key every test starts with, and the re-initialization test depends on a
        // later call using a different value.
        drive { network.initialize(mapOf("sdk_key" to "KEY-1"), app, WeakReference(activity)) }.orFail()
    }

    @Test
    fun startsTheSdkThenLoadsAndShowsEachFullscreenFormat() {
        start()
        // After start, both the SDK's own flag and the network's isInitialized, asked with the
        // same key, must report true.
        assertTrue(AppLovinSdk.getInstance(app).isInitialized)
        assertEquals(true, drive { network.isInitialized(mapOf("sdk_key" to "KEY-1"), app) }.orFail())

        // All three listeners point to one recorder, so the asserted list mixes load, show and
        // reward callbacks in their firing order.
        val rewarded = drive { network.createRewardedAdapter(mapOf("adunit_id" to "max-rewarded"), app, WeakReference(activity)) }.orFail()
        val rewardedEvents = RecordingListener()
        rewarded.loadListener = rewardedEvents
        rewarded.showListener = rewardedEvents
        rewarded.rewardListener = rewardedEvents
        rewarded.load()
        // Running the main looper lets the pending load complete, so isReady is true only after
        // this step.
        idleMain()
        assertTrue(rewarded.isReady())
        rewarded.show(activity)
        // A click on the screen that AdScreen finds in the activity ends the ad, which is why
        // dismissed is the last recorded event.
        AdScreen.shownIn(activity)!!.performClick()
        // The order is loaded, showed, impression, reward, dismissed. The interstitial and
        // app-open checks below expect the same order without reward, since they set no reward
        // listener.
        assertEquals(listOf("loaded", "showed", "impression", "reward", "dismissed"), rewardedEvents.events)

        val interstitial = drive { network.createInterstitialAdapter(mapOf("adunit_id" to "max-interstitial"), app, WeakReference(activity)) }.orFail()
        val interstitialEvents = RecordingListener()
        interstitial.loadListener = interstitialEvents
        interstitial.showListener = interstitialEvents
        interstitial.load()
        idleMain()
        interstitial.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "dismissed"), interstitialEvents.events)

        val appOpen = drive { network.createAppOpenAdapter(mapOf("adunit_id" to "max-appopen"), app, WeakReference(activity)) }.orFail()
        val appOpenEvents = RecordingListener()
        appOpen.loadListener = appOpenEvents
        appOpen.showListener = appOpenEvents
        appOpen.load()
        idleMain()
        appOpen.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "dismissed"), appOpenEvents.events)
    }

    @Test
    fun bannerShowsInItsViewAndNativeFillsTheAppsViews() {
        start()
        val banner = drive { network.createBannerAdapter(BannerSize.Phone, mapOf("adunit_id" to "max-banner"), app, WeakReference(activity)) }.orFail()
        val bannerEvents = RecordingListener()
        banner.loadListener = bannerEvents
        banner.showListener = bannerEvents
        banner.load()
        idleMain()
        // A banner has no show call, so loading alone records loaded and then impression.
        assertEquals(listOf("loaded", "impression"), bannerEvents.events)
        // The ad content is the first child of the banner's FrameLayout, a TextView whose text
        // names the network and the format.
        assertEquals("AppLovin MAX BANNER", ((banner.view as FrameLayout).getChildAt(0) as TextView).text.toString())

        val native = drive { network.createNativeAdapter(mapOf("adunit_id" to "max-native"), app, WeakReference(activity)) }.orFail()
        val nativeEvents = RecordingListener()
        native.loadListener = nativeEvents
        native.showListener = nativeEvents
        native.load()
        idleMain()
        // The app supplies its own title and call-to-action views under one root, and render fills
        // those views in place.
        val title = TextView(activity).apply { id = View.generateViewId() }
        val cta = Button(activity).apply { id = View.generateViewId() }
        val root = FrameLayout(activity).apply { addView(title); addView(cta) }
        val rendered = drive { native.render(NativeView(root, title = title, callToAction = cta), null) }.orFail()
        assertEquals("AppLovin native ad", title.text.toString())
        // The check uses containsAll rather than equality, so render may report more components
        // than the two views passed in.
        assertTrue(rendered.components.containsAll(setOf(NativeComponent.TITLE_LABEL, NativeComponent.CALL_TO_ACTION_BUTTON)))
        // A click on the app's own button reaches the show listener as clicked, after loaded and
        // impression.
        cta.performClick()
        assertEquals(listOf("loaded", "impression", "clicked"), nativeEvents.events)
    }

    @Test
    fun aStartWithAnotherSdkKeyIsAReInitializationError() {
        start()
        // The same network instance, already started with KEY-1, is asked to start with KEY-2.
        val again = drive { network.initialize(mapOf("sdk_key" to "KEY-2"), app, WeakReference(activity)) }
        // With as?, a success result turns into null and fails the assert with a readable message
        // instead of a cast exception.
        assertEquals(AdapterLoadError.ReInitialization, (again as? Either.Error)?.error)
    }

    @Test
    fun noFillIsALoadError() {
        start()
        val interstitial = drive { network.createInterstitialAdapter(mapOf("adunit_id" to "max-nofill"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        interstitial.loadListener = events
        interstitial.load()
        idleMain()
        // The no-fill unit becomes RequestFailed with code 204, message No Fill and an empty
        // debugMessage. The expected string is that object's text form, so renaming any field
        // changes it.
        assertEquals(listOf("failedToLoad:RequestFailed(code=204, message=No Fill, debugMessage=)"), events.events)
    }
}
