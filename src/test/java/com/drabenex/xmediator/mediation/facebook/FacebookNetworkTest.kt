package com.drabenex.xmediator.mediation.facebook

import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import com.facebook.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference

/**
 * The Audience Network adapter runs on the served SDK (5.8.0), which answers no load or init
 * offline: the tests follow the adapter up to the SDK.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.facebook.XMediatorFacebookMediationNetwork")

    @Test
    fun bannerLoadPutsUpAnSdkAdView() {
        val adapter = drive {
            network.createBannerAdapter(BannerSize.Phone, mapOf("placement_id" to "fb-banner", "test" to "true"), app, WeakReference(null))
        }.orFail()
        adapter.load()
        assertTrue(adapter.view is AdView)
    }

    @Test
    fun childDirectedIsRefusedAndAMissingTokenIsNoBid() {
        val refused = drive {
            network.createRewardedAdapter(
                mapOf("placement_id" to "fb-rw", "com_weldedor_xmediator_is_child_directed" to true), app, WeakReference(null),
            )
        }
        assertEquals(100200, ((refused as Either.Error).error as AdapterLoadError.RequestFailed).code)

        val bidder = (network as ServerBidderNetwork).createVideoServerBidderAdapter().orFail()
        assertEquals(AdapterLoadError.InvalidConfiguration, (drive { bidder.getServerParams() } as Either.Error).error)
    }
}
