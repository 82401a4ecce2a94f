/*
 * Drives showNativeAd against an initialized mediation SDK and records which of its two callbacks
 * fire. Before each test the stub servers are started, DependencyContainer is cleared, and a real
 * Activity gets a FrameLayout as its content. XMediatorSdk is then initialized and its callback
 * awaited before XMediatorManager.isInitialized is set by hand. That flag is static, so it is
 * reset after each test. awaitUntil drains the main looper between short sleeps, so callbacks
 * posted from background work get run.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adsmanager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.XMediatorManager
import app.util.setPremium
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.DependencyContainer
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import java.util.concurrent.atomic.AtomicReference

/** showNativeAd fills a screen's ad container once the native ad loads, and hides it when it can't show one. */
@RunWith(RobolectricTestRunner::class)
class ShowNativeAdTest {

    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    /**
     * Callbacks append "success" or "error" in call order, so the assertions check both which
     * callback fired and how often.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun startMediation() {
        StubServers.startAll()
        // Clearing before initialize makes this start build its SDK objects afresh rather than
        // reuse those of an earlier test.
        DependencyContainer.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        awaitUntil { init.get() != null }
        // showNativeAd reads this flag; the second test shows that with it false the call reports
        // an error and hides the container.
        XMediatorManager.isInitialized = true
    }

    @After
    fun forget() {
        XMediatorManager.isInitialized = false
    }

    /**
     * The "history" argument is what the ad body later reads back as "Native ad for history".
     */
    private fun show() = showNativeAd(activity, container, R.layout.ad_native, "history", { calls += "success" }, { calls += "error" })

    @Test
    fun aShowAskedBeforeTheAdLoadedFillsTheContainerOnceItLoads() {
        show()
        // Asked before any ad has loaded, the show neither succeeds nor fails yet; it waits.
        assertEquals(emptyList<String>(), calls)

        XMediatorAds.native.load("YOUR_NATIVE_PLACEMENT_ID")
        // Both a callback and a child view in the container are awaited, since the test then reads
        // the inflated views.
        awaitUntil { calls.isNotEmpty() && container.childCount > 0 }

        assertEquals(listOf("success"), calls)
        assertEquals(View.VISIBLE, container.visibility)
        // The title joins the network name with the placement id that was loaded.
        assertEquals("StandIn YOUR_NATIVE_PLACEMENT_ID", container.findViewById<TextView>(R.id.primary).text.toString())
        assertEquals("Native ad for history", container.findViewById<TextView>(R.id.body).text.toString())
    }

    @Test
    fun premiumUsersAndAnUnstartedMediationGetAHiddenContainer() {
        // For a premium user the container is hidden and neither callback runs.
        activity.setPremium(true)
        show()
        assertEquals(View.GONE, container.visibility)
        assertEquals(emptyList<String>(), calls)

        activity.setPremium(false)
        // Made visible again so the GONE checked next can only come from the second show.
        container.visibility = View.VISIBLE
        XMediatorManager.isInitialized = false
        show()
        assertEquals(View.GONE, container.visibility)
        // Without a started mediation SDK the container is hidden too, but the error callback runs
        // once.
        assertEquals(listOf("error"), calls)
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // Up to 1000 rounds with a 10 ms sleep each, roughly ten seconds, before the
        // AssertionError.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
