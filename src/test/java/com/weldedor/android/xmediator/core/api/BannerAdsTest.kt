package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.di.DependencyContainer
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.concurrent.atomic.AtomicReference

/** A banner created through the facade loads from the stand-in backend's waterfall through the stand-in network and shows in its view. */
@RunWith(RobolectricTestRunner::class)
class BannerAdsTest {

    @Test
    fun createLoadsTheBannerAndItsViewShowsTheAd() {
        StubServers.startAll()
        DependencyContainer.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        awaitUntil { init.get() != null }

        val notifier = BannerEventNotifier()
        val bannerAds = BannerAds(notifier, BannerWrapperFactory(notifier))
        val events = mutableListOf<String>()
        bannerAds.addListener(object : BannerAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded:$placementId:${loadResult.waterfallId}" }
            override fun onClicked(placementId: String) { events += "clicked:$placementId" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression:$placementId" }
        })

        bannerAds.create("banner-home", Banner.Size.Phone)
        awaitUntil { events.isNotEmpty() }
        assertEquals("loaded:banner-home:wf-banner-home", events.first())
        assertEquals("banner", XMediatorBackendServer.received("/xmediator/waterfall").last().body.get("ad_type").asString)
        assertTrue(bannerAds.isReady("banner-home"))

        val view = bannerAds.getView("banner-home")!!
        activity.setContentView(view)
        awaitUntil { findText(view) != null }
        val ad = findText(view)!!
        assertEquals("StandIn banner banner-home 320x50", ad.text.toString())
        ad.performClick()
        awaitUntil { events.contains("clicked:banner-home") }
    }

    private fun findText(view: View): TextView? = when (view) {
        is TextView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it)) }
        else -> null
    }

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
