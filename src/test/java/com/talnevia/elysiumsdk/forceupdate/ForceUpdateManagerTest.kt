/*
 * Tests when the blocking update dialog appears. The integration server serves a minimum app
 * version and an optional force date, and version 2.4.0 is installed in the package manager before
 * each test. The dialog is triggered in two ways: by a screen resuming after init has fetched the
 * config, and by an explicit ForceUpdateManager check. The main looper is idled after each
 * trigger, because the dialog comes from posted work. ForceUpdateChecker is also called directly
 * with versions and dates.
 */
package com.talnevia.elysiumsdk.forceupdate

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServers
import java.time.LocalDate

/** The config's minimum version and date decide whether the blocking update dialog shows. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateManagerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Before
    fun installedVersion() {
        StubServers.startAll()
        // Every served minimum in these tests is compared against this installed version, 2.4.0.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).versionName = "2.4.0"
    }

    /**
     * Sets the served minimum and date, fetches the config again, then runs a check with
     * configTimeoutMs 0 on a MainScope. It idles the looper so any dialog the check posts is
     * showing before the caller asserts.
     */
    private fun checkWithServedMinimum(min: String, date: String? = null) = runBlocking {
        StubServers.integration().app(activity.packageName).apply { minimumAppVersion = min; forceUpdateDate = date }
        IntegrationSDK.initTalneviaApi(activity.packageName)
        ForceUpdateManager(configTimeoutMs = 0).check(activity, MainScope())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aConfigAskingForANewerVersionShowsTheBlockingDialogOnTheResumedScreen() {
        StubServers.integration().app(activity.packageName).minimumAppVersion = "2.5"
        runBlocking { IntegrationSDK.initTalneviaApi(activity.packageName) }
        // This screen is built after init, so the dialog must come from it resuming, with no
        // direct check call.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)

        dialog.findViewById<View>(R.id.talnevia_force_update_button)!!.performClick()
        // The update button opens the store page but leaves the dialog up, so the screen stays
        // blocked.
        assertEquals(IntegrationSDK.getStorePage(), shadowOf(screen).nextStartedActivity.dataString)
        assertTrue("update leaves it up", dialog.isShowing)

        dialog.findViewById<View>(R.id.talnevia_force_update_cancel)!!.performClick()
        assertFalse(dialog.isShowing)
        // Cancel both dismisses the dialog and finishes the screen behind it.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aScreenLeftAndResumedKeepsItsOneDialog() {
        StubServers.integration().app(activity.packageName).minimumAppVersion = "2.5"
        runBlocking { IntegrationSDK.initTalneviaApi(activity.packageName) }
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        screen.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // The same dialog instance after a full pause-to-resume cycle shows that resuming does not
        // stack a second one.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun noDialogWhenTheInstalledVersionIsEnoughOrTheDateIsStillAhead() {
        checkWithServedMinimum("2.4")
        // 2.4 is met by 2.4.0. 2.10.0 is above 2.4.0, so versions are compared by number and not
        // as text, yet a force date three days ahead still holds the dialog back.
        checkWithServedMinimum("2.10.0", LocalDate.now().plusDays(3).toString())
        assertNull(ShadowDialog.getLatestDialog())

        // A force date of today already counts, so 2.10.0 against the installed 2.4.0 is forced.
        assertTrue(ForceUpdateChecker.isForcedUpdateRequired(activity, "2.10.0", LocalDate.now().toString()))
        // A minimum below the installed version, even one with a suffix such as -beta, is not
        // forced.
        assertFalse(ForceUpdateChecker.isForcedUpdateRequired(activity, "2.3.9-beta", null))
    }
}
