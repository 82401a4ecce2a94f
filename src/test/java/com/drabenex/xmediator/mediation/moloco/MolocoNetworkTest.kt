/*
 * Drives the Moloco network from its class name through a child-directed start, a server bid
 * token, and ads created from a bid response. The first test shows a rewarded ad to the end. The
 * second checks that an interstitial without bid_adm is refused as InvalidConfiguration and that a
 * no-fill unit reports a failed load.
 */
package com.drabenex.xmediator.mediation.moloco

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ads.AdScreen
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class MolocoNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.moloco.XMediatorMolocoMediationNetwork")
    /**
     * Both tests start with these params. bid_mediation_name and bid_mediation_version go to
     * initialize along with the app key, and the child-directed flag true is expected to mark the
     * user as age restricted.
     */
    private val initParams = mapOf<String, Any?>(
        "app_key" to "MOLOCO-KEY", "bid_mediation_name" to "XMediator", "bid_mediation_version" to "1.0",
        "com_weldedor_xmediator_is_child_directed" to true,
    )

    @Test
    fun initializesThenBidsLoadsAndShowsRewardedWithReward() {
        drive { network.initialize(initParams, app, WeakReference(null)) }.orFail()
        assertEquals(true, MolocoPrivacy.getPrivacySettings().isAgeRestrictedUser)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val bid = drive { (network as ServerBidderNetwork).createVideoServerBidderAdapter().orFail().getServerParams() }
        assertTrue((bid.orFail().params["buyer_uid"] as String).isNotBlank())

        val adapter = drive {
            // bid_adm carries the bid response as a JSON string; without it adapter creation
            // fails, as the second test shows.
            network.createRewardedAdapter(mapOf("adunit_id" to "rw-unit", "bid_adm" to "{\"adm\":1}"), app, WeakReference(activity))
        }.orFail()
        val listener = RecordingListener()
        adapter.loadListener = listener
        adapter.showListener = listener
        adapter.rewardListener = listener
        adapter.load()
        idleMain()
        adapter.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "reward", "dismissed"), listener.events)
    }

    @Test
    fun missingBidResponseIsInvalidAndNoFillFailsTheInterstitialLoad() {
        drive { network.initialize(initParams, app, WeakReference(null)) }.orFail()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val invalid = drive { network.createInterstitialAdapter(mapOf("adunit_id" to "it-unit"), app, WeakReference(activity)) }
        assertEquals(AdapterLoadError.InvalidConfiguration, (invalid as Either.Error).error)

        val adapter = drive {
            // An empty JSON object satisfies the bid_adm requirement, so creation succeeds and the
            // no-fill outcome only shows up at load time.
            network.createInterstitialAdapter(mapOf("adunit_id" to "nofill-unit", "bid_adm" to "{}"), app, WeakReference(activity))
        }.orFail()
        val listener = RecordingListener()
        adapter.loadListener = listener
        adapter.load()
        idleMain()
        // single() fails unless exactly one event was recorded; only the code 1 and the leading
        // AD_LOAD_FAILED message are pinned, leaving the rest of the error text free.
        assertTrue(listener.events.single().startsWith("failedToLoad:RequestFailed(code=1, message=AD_LOAD_FAILED"))
    }
}
