/*
 * Walks the UMP consent provider through one EEA consent round on a Robolectric activity. It
 * updates the consent info and checks that ads are still blocked. It then runs the consent form
 * and checks that ads are allowed and a privacy form is offered.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.CMPDebugGeography
import com.drabenex.xmediator.core.api.entities.CMPDebugSettings
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.orFail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference

/** The google_ads UMP provider (the core's CMP factory's fallback) runs the consent form. */
@RunWith(RobolectricTestRunner::class)
class GoogleUmpCmpProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun eeaUserGetsTheFormAndCanRequestAdsAfterIt() {
        val provider = XMediatorGoogleUMPCMPProvider()
        assertEquals("UMP", provider.CMPName)
        val activity = WeakReference(Robolectric.buildActivity(Activity::class.java).setup().get())

        // Forcing the EEA debug geography makes consent required, so canRequestAds must stay false
        // until the form has been gathered.
        val eea = CMPParams(isChildDirected = false, cmpDebugSettings = CMPDebugSettings(CMPDebugGeography.EEA))
        drive { provider.requestConsentInfoUpdate(activity, app, eea).await() }.orFail()
        assertFalse(provider.canRequestAds(activity, app))

        drive { provider.gatherConsentIfRequired(activity, app) }.orFail()
        assertTrue(provider.canRequestAds(activity, app))
        assertTrue(provider.isPrivacyFormAvailable(app))
        // reset runs only after every assertion has passed; a failed assertion skips it.
        provider.reset(app)
    }
}
