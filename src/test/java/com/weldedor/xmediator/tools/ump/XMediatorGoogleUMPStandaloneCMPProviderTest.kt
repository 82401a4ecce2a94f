/*
 * Runs a consent flow with an EEA debug geography. The provider is found through
 * CmpProviderFactory, its consent info is updated, and gathering consent turns canRequestAds from
 * false to true. A CMPProviderService built on the same factory then shows the privacy form and
 * resets it. The order matters, because each check relies on the state the previous call left.
 */
package com.weldedor.xmediator.tools.ump

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.core.api.entities.CMPDebugGeography
import com.drabenex.xmediator.core.api.entities.CMPDebugSettings
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.drabenex.xmediator.core.domain.cmp.CmpProviderFactory
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.orFail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * The core's CMP factory finds the standalone UMP provider first; for a user where consent
 * applies, consent is gathered through it and the core's privacy form calls run through it.
 */
@RunWith(RobolectricTestRunner::class)
class XMediatorGoogleUMPStandaloneCMPProviderTest {

    @Test
    fun consentIsGatheredAndThePrivacyFormShowsThroughTheStandaloneProvider() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val provider = CmpProviderFactory.findCmpProvider()!!
        assertTrue(provider is XMediatorGoogleUMPStandaloneCMPProvider)

        // The EEA debug geography makes consent apply, so ads cannot be requested until consent is
        // gathered.
        val eea = CMPParams(isChildDirected = false, cmpDebugSettings = CMPDebugSettings(CMPDebugGeography.EEA))
        drive { provider.requestConsentInfoUpdate(WeakReference(activity), activity.application, eea).await() }.orFail()
        assertFalse(provider.canRequestAds(WeakReference(activity), activity.application))
        drive { provider.gatherConsentIfRequired(WeakReference(activity), activity.application) }.orFail()
        assertTrue(provider.canRequestAds(WeakReference(activity), activity.application))

        val service = CMPProviderService(CmpProviderFactory, CoroutineDispatchers())
        assertTrue(service.isPrivacyFormAvailable(activity))
        // Seeded with a non-null error, so the null check proves the callback ran and reported no
        // error rather than never running.
        val result = AtomicReference<CMPError?>(CMPError.ShowPrivacyFormFailed(0, "not answered"))
        service.showPrivacyForm(activity) { result.set(it) }
        // Idling the main looper lets the form's completion callback run before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(result.get())

        // After reset, consent state is cleared and the privacy form is no longer offered.
        service.reset(activity)
        assertFalse(service.isPrivacyFormAvailable(activity))
    }
}
