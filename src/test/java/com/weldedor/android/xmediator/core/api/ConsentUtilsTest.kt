/*
 * Checks that IAB consent signals written to the app's default shared preferences reach
 * ConsentUtils, and are read again after a change. A second test checks that ConsentStateUpdater
 * leaves a resolver with a null additional-consent answer when the string is removed or carries no
 * ids. The TC strings used here are built bit by bit by tcStringWithPurposes.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.drabenex.xmediator.consent.ConsentResolver
import com.drabenex.xmediator.consent.ConsentStateUpdater
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.di.DependencyContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import java.util.Base64
import java.util.concurrent.atomic.AtomicReference

/** The IAB signals a CMP stored in the app's preferences reach ConsentUtils, and follow their changes. */
@RunWith(RobolectricTestRunner::class)
class ConsentUtilsTest {

    @Test
    fun readsTheIabSignalsAndFollowsTheirChanges() {
        StubServers.startAll()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", initCallback = { init.set(it) })
        waitFor { init.get() != null }

        val app = DependencyContainer.requireApplication()
        // The default shared preferences file is the package name plus "_preferences". commit
        // writes the keys at once, but ConsentUtils picks them up later, so the test polls for
        // them next.
        val prefs = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
        // Consent for purposes 1 and 3, so purpose 3 reads granted and purpose 2 does not.
        val tcString = tcStringWithPurposes(1, 3)
        prefs.edit()
            .putString("IABTCF_TCString", tcString)
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_AddtlConsent", "2~1.35.41~dv.")
            .putString("IABUSPrivacy_String", "1YNN")
            .commit()

        waitFor { ConsentUtils.getTcString() == tcString && ConsentUtils.getUsPrivacyString() == "1YNN" && ConsentUtils.getGdprApplies() == 1 }
        assertEquals(1, ConsentUtils.getGdprApplies())
        assertEquals(true, ConsentUtils.hasTcConsent(3))
        assertEquals(false, ConsentUtils.hasTcConsent(2))
        // The additional-consent string lists provider ids 1, 35 and 41, so 35 is granted and 36
        // is not.
        assertEquals(true, ConsentUtils.hasAcConsent(35))
        assertEquals(false, ConsentUtils.hasAcConsent(36))
        assertEquals("1YNN", ConsentUtils.getUsPrivacyString())

        // Replacing the string swaps the answers: 36 is now granted and 35 no longer is.
        prefs.edit().putString("IABTCF_AddtlConsent", "2~36~dv.").commit()
        waitFor { ConsentUtils.getAcString() == "2~36~dv." }
        assertEquals(true, ConsentUtils.hasAcConsent(36))
        assertEquals(false, ConsentUtils.hasAcConsent(35))
    }

    @Test
    fun anAcStringRemovedOrWithoutIdsLeavesNoProviderConsent() {
        val resolver = ConsentResolver(RuntimeEnvironment.getApplication())
        val updater = ConsentStateUpdater(resolver)
        updater.setAcString("2~1.35.41~dv.")
        updater.setAcString(null)
        // After the string is removed the answer is null, not false.
        assertNull(resolver.hasAcConsent(35))

        updater.setAcString("2~1.35.41~dv.")
        // A string with no provider ids also leaves null.
        updater.setAcString("1")
        assertNull(resolver.hasAcConsent(35))
    }

    /** A TCF v2 core segment with the given purposes consented (version at bits 0-5, purposes from bit 152). */
    private fun tcStringWithPurposes(vararg purposes: Int): String {
        // 22 bytes hold bits 0 to 175, room for 24 bits from 152. Bit n sits in byte n / 8 under
        // mask 0x80 shr (n % 8), so purpose 1 is bit 152, the top bit of byte 19. The result is
        // URL-safe Base64 without padding.
        val bytes = ByteArray(22)
        fun set(bit: Int) { bytes[bit / 8] = (bytes[bit / 8].toInt() or (0x80 shr (bit % 8))).toByte() }
        set(4)
        purposes.forEach { set(152 + it - 1) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    /**
     * Up to 500 rounds of idle, check and a 10 ms sleep.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
