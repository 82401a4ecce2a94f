/*
 * Runs the public Banner API from load to click with AdMob mediated through the backend. Before
 * each test, the stub servers start, a system property registers AdMob with the backend's network
 * id, the dependency container is cleared, and the SDK is initialized for an app key. Setup then
 * waits until InitResult is Success. Each test loads a placement, records the listener callbacks
 * and polls the main looper until they arrive. After each test, the property is cleared and the
 * cached AdMob wrapper is removed through reflection.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Apps that mediate AdMob: the core banner loads its placement's waterfall from the backend
 * stand-in, whose AdMob instance fills through the AdMob network's waterfall banner.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleAdsBannerTest {

    private lateinit var activity: Activity
    /**
     * A CopyOnWriteArrayList lets callbacks append entries while awaitUntil reads the list.
     */
    private val events = CopyOnWriteArrayList<String>()

    @Before
    fun startSdk() {
        StubServers.startAll()
        // The value has the form name:id, joining "AdMob:" with the backend's AdMob network id.
        System.setProperty("xmediator.networks", "AdMob:" + XMediatorBackendServer.ADMOB_NETWORK)
        DependencyContainer.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        // Initialization reports through a callback, so setup polls until the callback has stored
        // a result and then requires Success.
        awaitUntil { init.get() != null }
        assertEquals(InitResult.Success, init.get())
    }

    /** The core keeps the networks it made for the process: the AdMob one goes, so later tests see only theirs. */
    @After
    fun stopMediatingAdMob() {
        System.clearProperty("xmediator.networks")
        // wrappers is a private field, so it is opened with isAccessible; only the AdMob key is
        // removed and other cached networks stay.
        val wrappers = CachingMediationNetworkWrapperProvider::class.java.getDeclaredField("wrappers").apply { isAccessible = true }
        (wrappers.get(DependencyContainer.mediationNetworkProvider) as MutableMap<*, *>).remove(XMediatorBackendServer.ADMOB_NETWORK)
    }

    private fun banner(placementId: String) = Banner.create(placementId, Banner.Size.Phone).also {
        it.listener = object : Banner.Listener {
            override fun onLoaded(loadResult: LoadResult) {
                // The event names the simple class of the first instance result, so "loaded
                // Success" means the first instance in the waterfall filled.
                events += "loaded ${loadResult.instances.first().javaClass.simpleName}"
            }
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
                // Records how many instances were tried; a null load result would record
                // "failedToLoad null".
                events += "failedToLoad ${loadResult?.instances?.size}"
            }
            override fun onClicked() { events += "clicked" }
        }
    }

    @Test
    fun theAdMobBannerLoadsAndShowsThroughTheCoreBanner() {
        val banner = banner("banner-admob")
        banner.load()
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf("loaded Success"), events)

        activity.setContentView(banner.getView())
        // The ad's text sits somewhere inside the core banner's view tree, so the tree is searched
        // for the first TextView.
        val ad = find(banner.getView()) { it is TextView } as TextView
        // The text holds the banner size 320x50 and an ad unit that ends with the placement id.
        assertEquals("Google banner 320x50 ca-app-pub-standin/banner-admob", ad.text.toString())
        ad.performClick()
        // The click reaches the listener later, so the test waits for a second event before
        // comparing the list.
        awaitUntil { events.size >= 2 }
        assertEquals(listOf("loaded Success", "clicked"), events)
        banner.destroy()
    }

    @Test
    fun anAdMobBannerWithoutFillFailsToLoad() {
        val banner = banner("banner-admob-nofill")
        banner.load()
        awaitUntil { events.isNotEmpty() }
        // Both the AdMob instance and the stand-in's instance after it answered no fill.
        assertEquals(listOf("failedToLoad 2"), events)
        assertFalse(banner.isReady())
        banner.destroy()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        // The walk is depth-first in child order; the first matching view is returned at once and
        // the rest of the tree is skipped.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // Each round runs the main looper, checks the condition and sleeps 10 ms. So 1000 rounds
        // give about 10 seconds before the test fails with the events recorded so far.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; events so far: $events")
    }
}
