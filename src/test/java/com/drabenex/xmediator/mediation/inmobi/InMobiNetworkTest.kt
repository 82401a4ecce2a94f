/*
 * Creates the InMobi network by class name and checks it end to end. Initialization passes consent
 * into the InMobi SDK. A numeric placement gives a rewarded adapter whose listener sees the whole
 * load, show, reward and dismiss sequence, and the banner server bidder returns a buyer_uid. A
 * second case checks two refusals: asking about another account after initialization reports
 * ReInitialization, and a placement id that is not numeric is refused as InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.inmobi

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
import com.inmobi.sdk.InMobiSdk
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
class InMobiNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.inmobi.XMediatorInmobiMediationNetwork")

    @Test
    fun initializesThenLoadsAndShowsRewardedWithReward() {
        // Map plus merges the consent keys with the account id, so initialize gets all three keys;
        // with economic area eea, the SDK's GDPR-applies consent value is expected to read "1"
        // afterwards.
        val consent = mapOf("com_drabenex_xmediator_has_user_consent" to true, "com_drabenex_xmediator_economic_area" to "eea")
        drive { network.initialize(consent + ("account_id" to "acc-1"), app, WeakReference(null)) }.orFail()
        assertEquals("1", InMobiSdk.getConsent().getString(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val adapter = drive { network.createRewardedAdapter(mapOf("placement_id" to "1234"), app, WeakReference(activity)) }.orFail()
        val listener = RecordingListener()
        adapter.loadListener = listener
        adapter.showListener = listener
        adapter.rewardListener = listener
        adapter.load()
        // idleMain sits between load and show so that work queued by load has run and reached the
        // listener before show is called.
        idleMain()
        adapter.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        // One listener is registered for load, show and reward, so this single list fixes the
        // order across all three: impression comes after showed and before reward.
        assertEquals(listOf("loaded", "showed", "impression", "reward", "dismissed"), listener.events)

        val token = drive { (network as ServerBidderNetwork).createBannerServerBidderAdapter().orFail().getServerParams() }
        assertTrue((token.orFail().params["buyer_uid"] as String).isNotBlank())
    }

    @Test
    fun otherAccountIsReInitializationAndANonNumericPlacementIsInvalid() {
        drive { network.initialize(mapOf("account_id" to "acc-1"), app, WeakReference(null)) }.orFail()
        val other = drive { network.isInitialized(mapOf("account_id" to "acc-2"), app) }
        // The cast throws ClassCastException, failing the test, if isInitialized answers with
        // success for the second account.
        assertEquals(AdapterLoadError.ReInitialization, (other as Either.Error).error)
        val created = drive { network.createInterstitialAdapter(mapOf("placement_id" to "abc"), app, WeakReference(null)) }
        assertEquals(AdapterLoadError.InvalidConfiguration, (created as Either.Error).error)
    }
}
