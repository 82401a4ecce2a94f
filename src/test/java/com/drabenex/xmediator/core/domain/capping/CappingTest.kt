/*
 * Checks that capping rules block ad shows, first through a full SDK start and then piece by
 * piece. The first two tests put rules JSON into XMediatorBackendServer for "org1-app1", clear
 * DependencyContainer, start the SDK, then load and show interstitials while a listener appends to
 * the shared events list. A blocked show arrives as failedToShow with "Capped by rule: <id>". The
 * other tests parse rules with the rules helper, run a RulesCappingEngine over a MetricsCollector
 * with fake calculators, and call the impressions and properties calculators directly. Rules,
 * CappingDefaults and the container are global, so forgetRules undoes each test's changes.
 */
package com.drabenex.xmediator.core.domain.capping

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingFilter
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.ImpressionsMetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PropertiesMetrics
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReporter
import com.drabenex.xmediator.core.domain.tracking.LifetimeStatsReport
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import kotlin.time.Duration.Companion.minutes
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.ComparisonOperator
import com.drabenex.xmediator.core.domain.capping.domain.entities.MatchResult2
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricBinding
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKind
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingRuleEvaluator
import com.drabenex.xmediator.core.domain.capping.infrastructure.RuleDeserializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.RulesCappingEngine
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricRouter
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricsCollector
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingDefaults
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingSettingsRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.dto.CappingRuleDto
import com.drabenex.xmediator.core.infrastructure.dto.MetricThresholdDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.InterstitialFullscreenWrapperFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Capping rules come with the init answer of the backend stand-in, and the engine the fullscreen
 * ads are built with blocks the shows they target.
 */
@RunWith(RobolectricTestRunner::class)
class CappingTest {

    /**
     * Copy-on-write, so awaitUntil and the assertions can iterate it while an SDK callback
     * appends, without a ConcurrentModificationException; the order of appends is what the
     * assertions compare.
     */
    private val events = CopyOnWriteArrayList<String>()

    /**
     * Runs after every test: rules set for "org1-app1" would otherwise return in later init
     * answers, and the 100 ms snapshot interval would stay in the global CappingDefaults.
     */
    @After
    fun forgetRules() {
        XMediatorBackendServer.setCappingRules("org1-app1", null)
        CappingDefaults.defaultConfig = CappingDefaults.defaultConfig.copy(snapshotInterval = 10.seconds)
    }

    @Test
    fun aRuleOfTwoInterstitialImpressionsAnHourBlocksTheThirdShow() {
        StubServers.startAll()
        // The rule holds once InterstitialImpressionsBySegments is at least 2, counting
        // interstitials in ad space "level-end" over the last 3600 seconds. After two shows the
        // count is 2, and 2 ≥ 2, so the third show is capped.
        XMediatorBackendServer.setCappingRules(
            "org1-app1",
            """[{"id":"two-an-hour","target":{"ad_types":["interstitial"]},
                 "conditions":[{"type":"default","operator":"ge","threshold":2,"metric":{"name":"InterstitialImpressionsBySegments",
                   "timespan":{"unit":"seconds","value":3600},"fields":{"ad_types":["interstitial"],"ad_spaces":["level-end"]}}}]}]""",
        )
        // With a 100 ms snapshot interval, the capped state the later wait polls for can appear
        // well inside awaitUntil's budget of about 1000 rounds of 10 ms.
        CappingDefaults.defaultConfig = CappingDefaults.defaultConfig.copy(snapshotInterval = 100.milliseconds)
        // Cleared after the rules and defaults are set, so the start below builds its dependencies
        // anew rather than reusing those of an earlier test.
        DependencyContainer.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorAds.startWith(activity, "org1-app1-android") { init.set(it) }
        awaitUntil { init.get() != null }
        // Records only loads, shows and show failures with their message, which keeps the expected
        // list short.
        val listener = object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded" }
            override fun onShowed(placementId: String) { events += "showed" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) {}
            override fun onDismissed(placementId: String) {}
            override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failedToShow ${showError.message}" }
        }
        XMediatorAds.interstitial.addListener(listener)

        // This is the only explicit load: the second and third "loaded" in the expected list come
        // after each dismissed show, without further load calls.
        XMediatorAds.interstitial.load("inter-1")
        // Round shown = 0 waits for 1 load and then 1 show; round 1 waits for 2 of each. So each
        // show starts only after its own reload.
        repeat(2) { shown ->
            awaitUntil { events.count { it == "loaded" } == shown + 1 }
            Thread.sleep(300)
            // "level-end" is the ad space the rule's metric counts, so each of these shows adds to
            // the count.
            XMediatorAds.interstitial.show("inter-1", activity, "level-end")
            awaitUntil { events.count { it == "showed" } == shown + 1 }
            // The ad appears in a dialog, and clicking the first Button in its view tree closes
            // it; !! fails the test if there is no window or button.
            val dialog = ShadowDialog.getLatestDialog()
            find(dialog.window!!.decorView) { it is Button }!!.performClick()
        }
        // Waits for the third load and for the engine itself to report a capped rule for
        // interstitials. This keeps the third show from running before the second impression is
        // counted.
        awaitUntil { events.count { it == "loaded" } == 3 && DependencyContainer.cappingEngineHolder.value.evaluate(AdType.INTERSTITIAL, null).capped.isNotEmpty() }
        XMediatorAds.interstitial.show("inter-1", activity, "level-end")
        awaitUntil { events.size >= 6 }
        XMediatorAds.interstitial.removeListener(listener)

        assertEquals(listOf("loaded", "showed", "loaded", "showed", "loaded", "failedToShow Capped by rule: two-an-hour"), events)
    }

    @Test
    fun anInterstitialIsCappedInTheAdSpaceTheInitAnswerCaps() {
        StubServers.startAll()
        // Neither rule has conditions, so each caps whenever its target fits. "home-interstitials"
        // blocks interstitials in "home", and "rewarded-only" never applies to interstitials.
        XMediatorBackendServer.setCappingRules(
            "org1-app1",
            """[{"id":"home-interstitials","target":{"ad_types":["interstitial"],"ad_spaces":["home"]},"conditions":[]},
               {"id":"rewarded-only","target":{"ad_types":["rewarded"]},"conditions":[]}]""",
        )
        DependencyContainer.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        awaitUntil { init.get() != null }
        val notifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        // The ads are built by hand around the container's capping engine, so this checks that the
        // engine given at construction is the one that blocks shows.
        val ads = InterstitialAds(
            notifier,
            FullscreenAds(AutoLoadingAdFactory(InterstitialFullscreenWrapperFactory(notifier)), DependencyContainer.cappingEngineHolder.value),
        )
        ads.addListener(object : FullscreenListener, InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded" }
            override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) {}
            override fun onShowed(placementId: String) { events += "showed" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) {}
            override fun onClicked(placementId: String) {}
            override fun onDismissed(placementId: String) {}
            override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failedToShow ${showError.message}" }
        })

        ads.load("inter-1")
        awaitUntil { "loaded" in events }
        // "home" fits "home-interstitials", so this show fails.
        ads.show("inter-1", activity, "home")
        awaitUntil { events.size >= 2 }
        // A capped show leaves the loaded ad in place, still ready.
        assertTrue(ads.isReady("inter-1"))
        // "menu" fits no rule target, so the same ad shows.
        ads.show("inter-1", activity, "menu")
        awaitUntil { "showed" in events }

        // Only the first three events are compared, since more may follow the show.
        assertEquals(listOf("loaded", "failedToShow Capped by rule: home-interstitials", "showed"), events.take(3))
    }

    @Test
    fun aRuleMatchesOnceItsTargetFitsAndEveryConditionHolds() = runBlocking {
        // The first rule's condition must parse to this key: lowercase "impressioncount" and
        // uppercase "GE" still read as ImpressionCount and GTE, and "current_session" reads as
        // Session.
        val impressions = MetricKey(MetricKind.ImpressionCount, CappingPeriod.Session, null)
        // "ecpm" never appears in the results: whatever value its metric gets here, EmptyValue,
        // 2.0 or 3.0, the rule does not match.
        val rules = rules(
            """[{"id":"three-a-session","target":{"ad_types":["interstitial"]},
                 "conditions":[{"type":"default","metric":{"name":"impressioncount","timespan":{"unit":"current_session"}},"operator":"GE","threshold":3}]},
                {"id":"home","target":{"ad_spaces":["home"]},"conditions":[]},
                {"id":"ecpm","target":{"ad_types":["interstitial"]},
                 "conditions":[{"type":"default","metric":{"name":"EcpmEstimate","timespan":{"unit":"seconds","value":3600}},"operator":"lt","threshold":1}]}]""",
        )
        // The fake session calculator returns this count for every key; raising it to 3.0 makes
        // the first rule match.
        var shown = 2.0
        val sessionCounts = object : MetricCalculator {
            override suspend fun calculate(metric: MetricKey, context: CappingContext): MetricValue =
                MetricValue.NumberValue(shown)
        }
        val noData = object : MetricCalculator {
            override suspend fun calculate(metric: MetricKey, context: CappingContext): MetricValue = MetricValue.EmptyValue
        }
        val repository = CappingSettingsRepository().apply { initialize(CappingDefaults.defaultConfig.copy(rules = rules)) }
        // Of the four calculators MetricRouter gets, only the first returns numbers. The lambda
        // builds a CappingContext for "session-1" with a one-hour limit.
        val collector = MetricsCollector(MetricRouter(sessionCounts, noData, noData, noData), repository) {
            CappingContext(Date(), "session-1", 1.hours)
        }
        val engine = RulesCappingEngine(repository, CappingRuleEvaluator(collector))

        assertEquals(
            MetricBinding(impressions, MetricBinding.Constraint.OperatorValue(ComparisonOperator.GTE, 3.0)),
            rules[0].conditions.single(),
        )
        // Before any collectAll the engine has no values, so nothing is capped. After collecting
        // 2.0, 2 ≥ 3 fails.
        assertEquals(emptyList<String>(), engine.evaluate(AdType.INTERSTITIAL, null).capped)
        collector.collectAll()
        assertEquals(emptyList<String>(), engine.evaluate(AdType.INTERSTITIAL, null).capped)
        shown = 3.0
        collector.collectAll()
        // After collecting 3.0, 3 ≥ 3 holds, so "three-a-session" caps interstitials with no ad
        // space given.
        assertEquals(listOf("three-a-session"), engine.evaluate(AdType.INTERSTITIAL, null).capped)
        // In "home" the condition-free "home" rule matches too, and results follow rule order.
        assertEquals(listOf("three-a-session", "home"), engine.evaluate(AdType.INTERSTITIAL, "home").capped)
        // A banner in "home" only meets "home", because "three-a-session" targets interstitials.
        assertEquals(listOf("home"), engine.evaluate(AdType.BANNER, "home").capped)
        // Without an ad space, "home"'s target does not fit, so the result is NO_MATCH despite the
        // rule having no conditions.
        assertEquals(MatchResult2.NO_MATCH, CappingRuleEvaluator(collector).evaluate(rules[1], AdType.BANNER, null))
    }

    @Test
    fun aRuleWithAnUnreadableTargetOrConditionIsDropped() {
        // Each rule after "kept" has one flaw: no target fields, empty target lists, a condition
        // type other than "default", the operator "about", the metric "Clicks", or a 0-second
        // window. "kept" only has an unknown ad type, which is dropped while the rule stays.
        val rules = rules(
            """[{"id":"kept","target":{"ad_types":["interstitial","unknown"]},"conditions":[]},
                {"id":"no-target","target":{},"conditions":[]},
                {"id":"empty-target","target":{"ad_types":[],"ad_spaces":[]},"conditions":[]},
                {"id":"other-condition-type","target":{"ad_spaces":["home"]},
                 "conditions":[{"type":"segment","metric":{"name":"ImpressionCount","timespan":{"unit":"lifetime"}},"operator":"ge","threshold":1}]},
                {"id":"unknown-operator","target":{"ad_spaces":["home"]},
                 "conditions":[{"type":"default","metric":{"name":"ImpressionCount","timespan":{"unit":"lifetime"}},"operator":"about","threshold":1}]},
                {"id":"unknown-metric","target":{"ad_spaces":["home"]},
                 "conditions":[{"type":"default","metric":{"name":"Clicks","timespan":{"unit":"lifetime"}},"operator":"ge","threshold":1}]},
                {"id":"no-window","target":{"ad_spaces":["home"]},
                 "conditions":[{"type":"default","metric":{"name":"ImpressionCount","timespan":{"unit":"seconds","value":0}},"operator":"ge","threshold":1}]}]""",
        )

        assertEquals(listOf("kept"), rules.map { it.id })
        assertEquals(setOf(AdType.INTERSTITIAL), rules.single().target.adTypes)
    }

    @Test
    fun theImpressionsMetricCountsTheRecordedShowsThatPassItsFilterAndWindow() = runBlocking {
        // Fake clock starting at t0 = 10,000,000 ms and moved by hand.
        var now = 10_000_000L
        val impressions = ImpressionEventService(object : TimeProvider { override fun now() = now }) { "session-1" }
        impressions.recordInitialization(RetryPolicy(1.hours.inWholeMilliseconds, false, null))
        // At t0 an interstitial is shown in "home"; at t0 + 30 min an interstitial in "menu" and a
        // rewarded ad in "home" follow.
        impressions.recordAdImpression(AdType.INTERSTITIAL, "home")
        now += 30.minutes.inWholeMilliseconds
        impressions.recordAdImpression(AdType.INTERSTITIAL, "menu")
        impressions.recordAdImpression(AdType.REWARDED, "home")
        val calculator = ImpressionsMetricCalculator(impressions)
        // Date(now) is read once, so the context stays at t0 + 30 min.
        val context = CappingContext(Date(now), "session-1", impressions.rollingWindowLimit)
        fun count(period: CappingPeriod, filter: CappingFilter?) =
            runBlocking { calculator.calculate(MetricKey(MetricKind.InterstitialImpressionsBySegments, period, filter), context) }

        // With no filter, all three shows fall in the last hour, the rewarded one too.
        assertEquals(MetricValue.NumberValue(3.0), count(CappingPeriod.RollingWindow(1.hours), null))
        assertEquals(MetricValue.NumberValue(2.0), count(CappingPeriod.RollingWindow(1.hours), CappingFilter(setOf(AdType.INTERSTITIAL), null, null)))
        // In the last 10 min in "home", the t0 show is 30 min old, which leaves only the rewarded
        // one.
        assertEquals(MetricValue.NumberValue(1.0), count(CappingPeriod.RollingWindow(10.minutes), CappingFilter(null, setOf("home"), null)))
        assertEquals(MetricValue.NumberValue(1.0), count(CappingPeriod.Session, CappingFilter(setOf(AdType.REWARDED), null, null)))
        // An empty ad type set gives EmptyValue rather than 0.
        assertEquals(MetricValue.EmptyValue, count(CappingPeriod.Lifetime, CappingFilter(emptySet(), null, null)))
        assertEquals(MetricValue.EmptyValue, calculator.calculate(MetricKey(MetricKind.ImpressionCount, CappingPeriod.Lifetime, null), context))
        // Past the retry policy's timeout a show is dropped from the store.
        now += 45.minutes.inWholeMilliseconds
        // At t0 + 75 min the t0 show is past the one-hour timeout, so the lifetime count is 4
        // recorded − 1 = 3.
        impressions.recordAdImpression(AdType.BANNER, null)
        assertEquals(MetricValue.NumberValue(3.0), count(CappingPeriod.Lifetime, null))
    }

    @Test
    fun thePropertiesMetricsReadTheInstallDateAndTheFirstEcpms() = runBlocking {
        val userProperties = UserPropertiesService()
        // The report's first duration is 120 s, and its eCPM map holds 1.5 for interstitials only.
        val stats = object : GlobalStatsReporter {
            override suspend fun getReport(category: GlobalStatsReport.StatsCategory) =
                GlobalStatsReport(LifetimeStatsReport(120.seconds, 1.seconds, 2, mapOf(AdType.INTERSTITIAL to 1.5f)))
        }
        val metrics = PropertiesMetrics(userProperties, stats)
        val context = CappingContext(Date(100_000L), "session-1", 1.hours)
        fun metric(kind: MetricKind, adTypes: Set<AdType>? = null) =
            runBlocking { metrics.calculate(MetricKey(kind, CappingPeriod.Lifetime, adTypes?.let { CappingFilter(it, null, null) }), context) }

        // Without an install date, SessionSeconds is the report's 120 s.
        assertEquals(MetricValue.NumberValue(120.0), metric(MetricKind.SessionSeconds))
        userProperties.set(UserProperties(installDate = Date(9_500L)))
        // With install date 9,500 ms and context time 100,000 ms: (100,000 − 9,500) / 1000 = 90.5,
        // reported as 90.0, so whole seconds.
        assertEquals(MetricValue.NumberValue(90.0), metric(MetricKind.SessionSeconds))
        // Only interstitial has an eCPM in the report, so its 1.5 is the value for the two types.
        assertEquals(MetricValue.NumberValue(1.5), metric(MetricKind.EcpmEstimate, setOf(AdType.INTERSTITIAL, AdType.REWARDED)))
        assertEquals(MetricValue.EmptyValue, metric(MetricKind.EcpmEstimate, emptySet()))
        assertEquals(MetricValue.EmptyValue, metric(MetricKind.IapLifetime))
    }

    /**
     * Parses rule JSON into the SDK's DTOs, with RuleDeserializer reading each MetricThresholdDto,
     * then maps them with toCappingRules. The TypeToken keeps the List element type that erasure
     * would lose.
     */
    private fun rules(json: String) = with(CappingMapper) {
        val gson = GsonBuilder().registerTypeAdapter(MetricThresholdDto::class.java, RuleDeserializer(Gson())).create()
        gson.fromJson<List<CappingRuleDto>>(json, object : TypeToken<List<CappingRuleDto>>() {}.type).toCappingRules()
    }

    /**
     * Depth-first, parent before children; returns the first match, or null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps. Each round idles the Robolectric main looper so
     * posted SDK work runs. On timeout the message lists the events so far.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; events so far: $events")
    }
}
