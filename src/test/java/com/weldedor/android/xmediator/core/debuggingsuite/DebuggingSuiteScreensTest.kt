/*
 * Opens each debugging suite screen the way the suite does and checks what it shows before and
 * after the SDK starts. Before each test the stub servers start and the dependency container is
 * cleared. Only tests that need it start the SDK, through startSdk with user "user-9" and optional
 * consent. answerWithScope replaces the suite repository's start result to change the scope or add
 * a network. open launches a screen from a throwaway host and builds the activity its intent
 * names. Teardown resets the client toggles, the backend toggles and the selected network.
 */
package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import android.widget.ListView
import org.junit.After
import android.widget.Button
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.entities.InitMode
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationResponse
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerState
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerStateStore
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.view.TalneTixActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.concurrent.atomic.AtomicReference

/** The debugging suite's screens, each opened the way the suite opens it, after the SDK started against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DebuggingSuiteScreensTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The SDK is not started here, so tests can look at screens before the start.
     */
    @Before
    fun startAfresh() {
        StubServers.startAll()
        DependencyContainer.clear()
    }

    /**
     * Undoes state that outlives a test: the client toggles, every backend toggle entry, and the
     * network chosen for in-app testing, which is saved as null.
     */
    @After
    fun dropToggles() {
        XMediatorToggles.setToggles(emptySet())
        XMediatorBackendServer.TOGGLES.clear()
        DependencyContainer.selectedNetworkRepository.value.save(null)
    }

    @Test
    fun outsideTheLoomitScopeTheOlderSuiteOpensAndRunsAnInAppTestOfANetwork() {
        startSdk()
        // With scope "x3m" the suite entry point opens the older DebuggingSuiteActivity; with the
        // scope the start answered, the Loomit suite opens instead, as another test shows.
        answerWithScope("x3m")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        XMediatorAds.openDebuggingSuite(host)
        // nextStartedActivity gives the intent the host started, and building the suite from it
        // passes on the intent's extras.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(DebuggingSuiteActivity::class.java.name, intent.component?.className)
        val suite = Robolectric.buildActivity(DebuggingSuiteActivity::class.java, intent).setup().get()
        val partner = suite.findViewById<View>(R.id.containerSelectedPartner)
        // The selected-partner box is checked only after the looper ran the screen's pending work;
        // no network is selected yet.
        idle()
        assertEquals(View.GONE, partner.visibility)
        // The stand-in network has no testing tool.
        assertEquals(View.GONE, suite.findViewById<View>(R.id.buttonTestingTools).visibility)

        suite.findViewById<View>(R.id.buttonInAppTesting).performClick()
        val inApp = Robolectric.buildActivity(InAppNetworkTestingActivity::class.java, shadowOf(suite).nextStartedActivity).setup().get()
        val list = inApp.findViewById<ListView>(R.id.networksList)
        waitFor { list.adapter.count == 1 }
        val row = list.adapter.getView(0, null, list)
        assertEquals("StandIn", row.findViewById<TextView>(R.id.tv_network_name).text.toString())
        row.performClick()
        // Confirming the dialog starts the test of that network, and the in-app screen then
        // finishes on its own.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { inApp.isFinishing }

        // Back on the suite, the selected network shows; finishing the test, again confirmed by a
        // dialog, hides it.
        waitFor { partner.visibility == View.VISIBLE }
        assertEquals("StandIn", suite.findViewById<TextView>(R.id.containerSelectedPartnerPartnerName).text.toString())
        suite.findViewById<View>(R.id.buttonFinishTest).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { partner.visibility == View.GONE }
    }

    @Test
    fun testingToolsOfferTheToolOfEachNetworkWhoseAdapterIsInTheApp() {
        startSdk()
        answerWithScope("x3m", BidInstance("7", "LevelPlay", "com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation", emptyMap(), null, 1000, false, InitMode.ENABLED))
        val suite = Robolectric.buildActivity(DebuggingSuiteActivity::class.java).setup().get()
        val button = suite.findViewById<View>(R.id.buttonTestingTools)
        waitFor { button.visibility == View.VISIBLE }

        button.performClick()
        val tools = Robolectric.buildActivity(TestingToolsActivity::class.java, shadowOf(suite).nextStartedActivity).setup().get()
        val container = tools.findViewById<LinearLayout>(R.id.toolsContainer)
        // One button only, labelled with the LevelPlay tool's string.
        waitFor { container.childCount == 1 }
        assertEquals(tools.getString(R.string.com_weldedor_string_button_testing_tools_levelplay), (container.getChildAt(0) as Button).text.toString())
    }

    /** The SDK's start result as the backend would give it with [scope] and, if given, one more network. */
    private fun answerWithScope(scope: String, extra: BidInstance? = null) {
        // Needs a started SDK: the double bang fails when there is no start response. The
        // response's instances, timeout and talneTix configuration are kept, extra is appended
        // when given, and only the scope is replaced.
        val response = DependencyContainer.initializationResponse!!
        DependencyContainer.debuggingSuiteRepositoryHolder.value.setInitializationResult(
            Either.Success<InitResult.Error, InitializationResponse>(InitializationResponse(response.instances + listOfNotNull(extra), response.timeout, response.talneTixConfiguration, scope))
        )
    }

    @Test
    fun theSuiteOpensFromXMediatorAdsOnceTheSdkStartedAndItsButtonsOpenTheScreens() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        XMediatorAds.openDebuggingSuite(host)
        // Before the start nothing opens.
        assertEquals(null, shadowOf(host).nextStartedActivity)

        startSdk()
        XMediatorAds.openDebuggingSuite(host)
        val intent = shadowOf(host).nextStartedActivity
        // After the start, without answerWithScope, the Loomit suite opens.
        assertEquals(LoomitDebuggingSuiteActivity::class.java.name, intent.component?.className)
        val suite = Robolectric.buildActivity(LoomitDebuggingSuiteActivity::class.java, intent).setup().get()
        // The event viewer is on unless a toggle turns it off; ad quality and developer settings only with theirs.
        assertEquals(View.VISIBLE, suite.findViewById<View>(R.id.buttonEventViewer).visibility)
        assertEquals(View.GONE, suite.findViewById<View>(R.id.buttonTalneTix).visibility)
        assertEquals(View.GONE, suite.findViewById<View>(R.id.developerSettingsText).visibility)
        // Each button must start its own screen. nextStartedActivity removes the intent it
        // returns, so each check sees the one just started.
        mapOf(
            R.id.buttonAppInfo to AppInfoActivity::class.java,
            R.id.buttonIntegrationReport to IntegrationReportActivity::class.java,
            R.id.buttonABTesting to ABTestActivity::class.java,
            R.id.buttonEventViewer to EventViewerActivity::class.java,
            R.id.buttonPrivacySettings to PrivacySettingsActivity::class.java,
        ).forEach { (button, screen) ->
            suite.findViewById<View>(button).performClick()
            assertEquals(screen.name, shadowOf(suite).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun theEventViewerListsTheLatestEventOfEachPlacementAndItsDetailEveryEvent() {
        startSdk()
        XMediatorAds.interstitial.load("inter-home")
        // Waits until the event viewer repository holds an event with a load result.
        waitFor { DependencyContainer.eventViewerRepository.all().any { it.payload.loadResult != null } }

        val screen = open<EventViewerActivity> { EventViewerActivity.launch(it, true) }
        val list = screen.findViewById<ListView>(R.id.eventsList)
        // The newest event comes first; one row per placement.
        waitFor { list.adapter.count > 0 && (list.adapter.getItem(0) as ViewerEventUI).placementId == "inter-home" }
        // Only one row for the placement, however many events it has.
        assertEquals(1, (0 until list.adapter.count).count { (list.adapter.getItem(it) as ViewerEventUI).placementId == "inter-home" })
        val row = list.adapter.getView(0, null, list)
        assertEquals("inter-home", row.findViewById<TextView>(R.id.placementId).text.toString())
        assertEquals(screen.getString(R.string.com_weldedor_string_event_matched_request), row.findViewById<TextView>(R.id.statusChip).text.toString())
        assertEquals("StandIn", row.findViewById<TextView>(R.id.adNetwork).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.placementNameContainer).visibility)

        // Clicking the row opens the detail screen for that placement.
        row.performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(EventViewerDetailActivity::class.java.name, intent.component?.className)
        val detail = Robolectric.buildActivity(EventViewerDetailActivity::class.java, intent).setup().get()
        val events = detail.findViewById<ListView>(R.id.eventsList)
        // Counts the load events stored for this placement; the detail list must show at least
        // that many, all for inter-home.
        val loads = DependencyContainer.eventViewerRepository.all().count { it.payload.loadResult?.placementId == "inter-home" }
        waitFor { events.adapter.count >= loads }
        assertEquals(setOf("inter-home"), (0 until events.adapter.count).map { (events.adapter.getItem(it) as ViewerEventUI).placementId }.toSet())
    }

    @Test
    fun developerSettingsOpenFromTheSuiteLabelAndRenewTheXifa() {
        // The SDK takes its toggles from the settings its backend answers at start.
        XMediatorBackendServer.TOGGLES["org1-app1"] = setOf("debugging_suite_developer_settings")
        // The toggle is set on the backend before the start, so the developer settings label is
        // visible at once.
        startSdk()
        val suite = Robolectric.buildActivity(LoomitDebuggingSuiteActivity::class.java).setup().get()
        val label = suite.findViewById<View>(R.id.developerSettingsText)
        assertEquals(View.VISIBLE, label.visibility)

        label.performClick()
        val content = suite.findViewById<android.view.ViewGroup>(android.R.id.content)
        // The settings screen is added as the last child of the content view rather than started
        // as an activity.
        val settings = content.getChildAt(content.childCount - 1) as DeveloperSettingsScreen
        // The current Xifa appears in a text prefixed with "Xifa: " and must equal the session
        // data source's value.
        val xifa = texts(settings).first { it.startsWith("Xifa: ") }
        assertEquals(DependencyContainer.sessionDataSource.getXifa(), xifa.removePrefix("Xifa: "))
        // The clickable item is the parent of the "Generate new Xifa" text. After the click its
        // text2 shows the new Xifa, which differs from the old one.
        val item = findText(settings, "Generate new Xifa")!!.parent as View
        item.performClick()
        val renewed = item.findViewById<TextView>(R.id.text2).text.toString()
        assertEquals("Xifa: ${DependencyContainer.sessionDataSource.getXifa()}", renewed)
        assert(renewed != xifa)
    }

    /**
     * Collects the text of every TextView under view, depth first in child order; a ViewGroup
     * contributes only its children's texts.
     */
    private fun texts(view: View): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Returns the first TextView, depth first, whose text equals text exactly, or null.
     */
    private fun findText(view: View, text: String): View? =
        if (view is android.view.ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else view.takeIf { (it as? TextView)?.text?.toString() == text }

    @Test
    fun appInfoShowsWhatTheSdkStartedWith() {
        startSdk()
        val screen = open<AppInfoActivity> { AppInfoActivity.launch(it, true) }

        val appKey = screen.findViewById<TextView>(R.id.app_key)
        // The key text is empty or "N/D" until the data arrives, so the test waits past both.
        waitFor { appKey.text.isNotEmpty() && appKey.text != "N/D" }
        assertEquals("org1-app1-android", appKey.text.toString())
        assertEquals(app.packageName, screen.findViewById<TextView>(R.id.bundle_id).text.toString())
        // The user id comes from the UserProperties that startSdk passes.
        assertEquals("user-9", screen.findViewById<TextView>(R.id.user_id).text.toString())
        assertEquals("1.145.1", screen.findViewById<TextView>(R.id.sdk_version).text.toString())
        // No Unity package version is present, so that row is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.unity_package_version).visibility)
    }

    @Test
    fun appInfoBeforeTheSdkStartsShowsNoData() {
        val screen = open<AppInfoActivity> { AppInfoActivity.launch(it, true) }
        // Without a start the app key shows "N/D".
        idle()
        assertEquals("N/D", screen.findViewById<TextView>(R.id.app_key).text.toString())
    }

    @Test
    fun adQualityTellsWhetherAServiceRuns() {
        // Before the start the not-initialized container shows.
        val before = open<TalneTixActivity> { TalneTixActivity.launch(it, true) }
        idle()
        assertEquals(View.VISIBLE, before.findViewById<View>(R.id.talneTixNotInitializedContainer).visibility)

        startSdk()
        // The backend names no ad-quality service, so none runs.
        val after = open<TalneTixActivity> { TalneTixActivity.launch(it, true) }
        // After the start the disabled container shows and the enabled one stays hidden.
        waitFor { after.findViewById<View>(R.id.talneTixDisabledContainer).visibility == View.VISIBLE }
        assertEquals(View.GONE, after.findViewById<View>(R.id.talneTixEnabledContainer).visibility)
    }

    @Test
    fun integrationReportListsTheAdaptersOfTheNetworksTheBackendNamed() {
        // Before the start the report shows the missing-initialization message.
        val before = open<IntegrationReportActivity> { IntegrationReportActivity.launch(it) }
        idle()
        assertEquals(
            before.getString(R.string.com_weldedor_string_sdk_integrations_missing_init),
            before.findViewById<TextView>(R.id.sdk_integrations_error_message).text.toString()
        )

        startSdk()
        answerWithScope("x3m", BidInstance("8", "AppLovin", XMediatorBackendServer.APPLOVIN_MAX_NETWORK, emptyMap(), null, 1000, false, InitMode.ENABLED))
        val screen = open<IntegrationReportActivity> { IntegrationReportActivity.launch(it) }
        val found = screen.findViewById<LinearLayout>(R.id.sdk_integrations)
        // Waits for more than one row, then expects exactly two: the name, SDK version and adapter
        // version of each, AppLovin before StandIn.
        waitFor { found.childCount > 1 }
        // Each adapter ships its version in its package's BuildConfig.
        val rows = (0 until found.childCount).map { found.getChildAt(it) }.map { row ->
            listOf(R.id.tv_network_name, R.id.tv_sdk_version, R.id.tv_adapter_version).map { row.findViewById<TextView>(it).text.toString() }
        }
        assertEquals(listOf(listOf("AppLovin", "13.5.1", "13.5.1.6"), listOf("StandIn", "1.0.0", "1.0.0.0")), rows)
        // The missing integrations view stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.x3m_missing_integrations_view).visibility)
    }

    @Test
    fun privacyShowsTheConsentAndTheVendorsListGroupsTheNetworksByIt() {
        // The CMP stored a TC string granting consent to vendor 1001, the stand-in network's id.
        app.getSharedPreferences("${app.packageName}_preferences", 0).edit()
            .putString("IABTCF_TCString", tcStringGranting(1001)).putInt("IABTCF_gdprApplies", 1).commit()
        // The preferences are written before the start. Consent goes in with no user-consent value
        // and child-directed set, and the suite repository is initialized next.
        startSdk(ConsentInformation(hasUserConsent = null, isChildDirected = true))
        DependencyContainer.debuggingSuiteRepositoryHolder.value.init()

        val screen = open<PrivacySettingsActivity> { PrivacySettingsActivity.launch(it, true) }
        val button = screen.findViewById<View>(R.id.vendorsListButton)
        val gdpr = screen.findViewById<TextView>(R.id.x3m_gdpr_applies)
        waitFor { button.visibility == View.VISIBLE && gdpr.text.toString() == "true" }
        assertEquals("true", screen.findViewById<TextView>(R.id.x3m_gdpr_applies).text.toString())
        assertEquals("true", screen.findViewById<TextView>(R.id.x3m_child_directed_flag).text.toString())
        // The user-consent value is null, so that flag's row is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.x3m_has_user_consent_flag).visibility)

        button.performClick()
        val vendors = Robolectric.buildActivity(CMPVendorsActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val list = vendors.findViewById<LinearLayout>(R.id.networks_consent_list)
        waitFor { list.childCount == 2 }
        assertEquals(vendors.getString(R.string.com_weldedor_string_tcf_granted), (list.getChildAt(0) as TextView).text.toString())
        assertEquals("StandIn", list.getChildAt(1).findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun abTestsListTheBackendsTestsAndForceAGroup() {
        startSdk()
        // The suite repository is initialized before the A/B test screen opens.
        DependencyContainer.debuggingSuiteRepositoryHolder.value.init()

        val screen = open<ABTestActivity> { ABTestActivity.launch(it) }
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // One test from the backend, shown without the forced pill at first.
        waitFor { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Waterfall mediation", row.findViewById<TextView>(R.id.testTitle).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.forcedPill).visibility)

        // Force the group the user is not in ("Your original group is A").
        val original = row.findViewById<TextView>(R.id.userGroup).text.toString().takeLast(1)
        val groups = row.findViewById<LinearLayout>(R.id.groups)
        // The group letter is the last character of the user-group text. The first group whose
        // letter differs from it is chosen, and forcing it is confirmed in the dialog.
        val other = (0 until groups.childCount).map { groups.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.groupLetter).text.toString() != original }
        other.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.getChildAt(0)?.findViewById<View>(R.id.forcedPill)?.visibility == View.VISIBLE }
        // Forcing a group sets the restart banner state, which lives in a shared store, so it is
        // cleared before the next test.
        assertEquals(RestartBannerState.AFTER_FORCE_SET, RestartBannerStateStore.state.value)
        RestartBannerStateStore.clear()
    }

    /** A TCF v2 core segment whose vendor consent bit field grants only [vendorId]. */
    private fun tcStringGranting(vendorId: Int): String {
        // Bit 4 gives version 2. The 16 bits from 213 carry vendorId, most significant bit first,
        // and bit 229 is left clear. The vendor's own bit is 213 + 17 + vendorId - 1. For 1001
        // that bit is 1230, so (213 + 17 + 1001 + 7) / 8 = 154 bytes hold it.
        val bits = java.util.BitSet()
        bits.set(4) // version 2 in the first 6 bits
        for (i in 0 until 16) if ((vendorId shr (15 - i)) and 1 == 1) bits.set(213 + i)
        bits.set(213 + 17 + vendorId - 1)
        val length = (213 + 17 + vendorId + 7) / 8
        // Each byte packs eight bits with the lowest bit index as its most significant bit. A
        // BitSet reads unset bits as false, so the rest comes out zero. The bytes are then encoded
        // URL-safe, without padding or line wraps.
        val bytes = ByteArray(length) { byte -> (0 until 8).fold(0) { v, b -> (v shl 1) or (if (bits[byte * 8 + b]) 1 else 0) }.toByte() }
        return android.util.Base64.encodeToString(bytes, android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
    }

    private fun startSdk(consent: ConsentInformation? = null) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        // User properties are always set; consent only when given.
        val settings = InitSettings.Builder().setUserProperties(UserProperties("user-9"))
            .apply { consent?.let { setConsentInformation(it) } }.build()
        XMediatorSdk.initialize(activity, "org1-app1-android", settings, { init.set(it) })
        waitFor { init.get() != null }
        assertEquals(InitResult.Success, init.get())
    }

    /** Opens a screen from a suite screen, as the suite's main screen does. */
    private inline fun <reified T : Activity> open(launch: (Activity) -> Unit): T {
        // Calls the screen's own launch function on a fresh host and checks that the started
        // intent names T. It then builds T from that intent so its extras reach the screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        launch(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Runs the main looper's tasks that are due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Up to 500 rounds of idle, check and a 10 ms sleep, five seconds or more in all.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("the screen did not show it")
    }
}
