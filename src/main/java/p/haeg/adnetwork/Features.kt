/*
 * Builds the feature flows for one ad from FeaturesParams, wires their events into the event bus,
 * and posts an event on the bus once enough flows have reported. The constructor adds the flows in
 * a fixed order, registers each flow's events, and then starts a coroutine that feeds the recorded
 * feature names to FeatureListCollector. Each flow's create callback appends a name to that list.
 * Release tears everything down and leaves the object with no flows and no parameters.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAdFlow
import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdAdFlow
import com.mibefen.sdk.engine.features.ltv.LtvAdFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class Features (

    featuresParams: FeaturesParams?

) {

    var featuresParams: FeaturesParams? = featuresParams
        private set

    private var job: Job? = null

    /**
     * Nullable so that release can drop it; every reader uses safe calls, so after release the
     * queries return null or false.
     */
    internal var flows: MutableList<FeatureFlow>? = mutableListOf()

    /**
     * Gets one name each time a create callback runs; FeatureListCollector compares its size with
     * the flow count.
     */
    private val activeFeatures: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())

    init {
        addAbNormalFlow()
        addLtvFlow()
        addContinuousFlow()
        addAdFormatFlow()
        addClickThresholdFlow()
        // Must come after all add calls, because it registers only the flows that are in the list
        // at this moment.
        monitorFlows()
        // Started last, so the flow list is complete before the collector compares sizes.
        collectFeatureFinishInformation()
    }

    private fun getFirstAdFlow(): AdFlow? {
        return flows?.filterIsInstance<AdFlow>()?.firstOrNull()
    }

    private fun getFirstSdkFlow(): SdkFlow? {
        return flows?.filterIsInstance<SdkFlow>()?.firstOrNull()
    }

    fun hasAdFlow(): Boolean {
        return getFirstAdFlow() != null
    }

    fun release() {
        // The job is cancelled first, so the collector cannot post the completion event while the
        // flows are being torn down.
        cancelJob()
        flows?.forEach {
            // Unregisters before clearing, because clearing first would leave nothing to
            // unregister.
            featuresParams?.eventBus?.unregisterAll(it.getEventsData())
            it.getEventsData().clear()
            it.stop()
        }
        flows?.clear()
        flows = null
        featuresParams?.release()
        featuresParams = null
    }

    private fun addAbNormalFlow() {
        featuresParams?.let {
            AbNormalAdFlow(
                it.adFormat
            ).create {
                recordFeatureName(
                    AbNormalAdFlow::class.java.simpleName
                )
            }?.let { flow -> flows?.add(flow) }
        }

    }

    private fun addClickThresholdFlow() {
        featuresParams?.let {
            ClickThresholdAdFlow(
                it.eventBus,
                it.adSdk,
                it.adObject,
                it.adNetworkParams,
                it.adFormat,
                it.adConfig,
                it.adListener
            ).create {
                    recordFeatureName(
                        ClickThresholdAdFlow::class.java.simpleName
                    )
            }?.let { flow -> flows?.add(flow) }
        }
    }

    private fun monitorFlows() {
        flows?.forEach {
            it.fillEventsData()
            it.monitorFilters()
            featuresParams?.eventBus?.registerAll(it.getEventsData())
        }
    }

    private fun addAdFormatFlow() {
        featuresParams?.let {
            // Only interstitial and rewarded formats get an ad flow, and both record the AdFlow
            // name; any other format gives null and adds nothing.
            when(it.adFormat) {
                AdFormat.INTERSTITIAL -> {
                    InterstitialAdFlow(
                        it.eventBus,
                        it.adSdk,
                        it.adObject,
                        it.adNetworkParams,
                        it.adConfig,
                        it.adListener
                    )
                }
                AdFormat.REWARDED -> {
                    RewardedAdFlow(
                        it.eventBus,
                        it.adSdk,
                        it.adObject,
                        it.adNetworkParams,
                        it.adConfig,
                        it.rewardParams,
                        it.adListener
                    )
                }
                else -> {
                    null
                }
            }?.create {
                recordFeatureName(
                    AdFlow::class.java.simpleName
                )
            }?.let { flow -> flows?.add(flow) }
        }
    }

    private fun addLtvFlow() {
        // Unlike the other add calls, this one runs even when featuresParams is null, and then
        // passes a null ad format.
        LtvAdFlow(
            featuresParams?.adFormat
        ).create {
             recordFeatureName(
                LtvAdFlow::class.java.simpleName
            )
        }?.let { flow -> flows?.add(flow) }
    }

    private fun addContinuousFlow() {
        featuresParams?.let {
            SdkFlow(
                it.adSdk,
                it.eventBus,
                it.sdkFlowParams
            ).create {
                recordFeatureName(
                    SdkFlow::class.java.simpleName
                )
            }?.let { flow -> flows?.add(flow) }
        }
    }

    /**
     * Returns null when no SdkFlow was added or after release.
     */
    fun stopSdkFlow(): Unit? = getFirstSdkFlow()?.stop()

    fun stopAdFlow(): Unit? = getFirstAdFlow()?.finishAdFlow()

    internal fun cancelJob() {
        job?.cancel()
        job = null
    }

    private fun recordFeatureName(featureName: String) {
        // Assigning a new, longer list makes the state flow emit, which drives
        // FeatureListCollector.
        activeFeatures.value += featureName
    }

    private fun collectFeatureFinishInformation() {
            job = AppScope.getScope()
                .launch {
                    activeFeatures.collect(FeatureListCollector(this@Features, this))
                }
    }
}
