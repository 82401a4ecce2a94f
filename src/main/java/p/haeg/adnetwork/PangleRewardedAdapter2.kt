/*
 * Builds a rewarded-ad adapter for AdSdk.PANGLE on top of AdNetworkAdapter. Features are derived
 * from the params before the class body runs, and the init block then loads the rewarded config
 * and binds the initial view and mediator data. Each updateMediatorData call rebuilds adAdapter
 * from the current pangleConfig, and refreshConfig reloads that config, so later rebuilds and view
 * binding use the new values. Attaching an activity posts it as player data and starts view
 * tracking for it.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class PangleRewardedAdapter2(
    adNetworkParams: AdNetworkParams
) : AdNetworkAdapter(
    adNetworkParams,
    createParams(adNetworkParams),
    false
) {
    /**
     * Set by loadRewardedConfig; while it is null, updateMediatorData sets adAdapter to null and
     * trackView binds with a null jsonMD.
     */
    private var pangleConfig: PangleRewardedConfig? = null

    init {
        // The config is loaded first so that pangleConfig is already set when the initial view and
        // mediator data are bound on the next line.
        loadRewardedConfig()
        bind(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun updateMediatorData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // A null mediatorExtraData keeps the existing adAdapter; a non-null one always replaces
        // it, with null when no config is loaded.
        mediatorExtraData ?: return
        adAdapter = pangleConfig?.let {
            PangleAdAdapter(
                mediatorExtraData = mediatorExtraData,
                adFormatClass = AdFormatClass.REWARDED_AD_JSON,
                adFormat = AdFormat.REWARDED,
                adDataSource = AdDataSource2(
                    adNetworkConfig = it,
                    adDataTypeMainLogic = AdObjectType.PANGLE_JSON_REWARDED_DATA,
                    adDataTypeAlternativeLogic = AdObjectType.PANGLE_JSON_REWARDED_ALTERNATIVE_DATA,
                    adFormat = AdFormat.REWARDED
                ),
                activitiesClasses = features?.getFeaturesParams()?.getActivityNames(),
                eventBus = eventBus
            )
        }
    }


    override fun onActivityAttached(activity: Activity?) {
        super.onActivityAttached(activity)
        // A null activity posts no event, but viewTracker.track still runs with whatever
        // ActivityHolder.of returns for null.
        activity?.let { eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, it) }
        viewTracker.track(ActivityHolder.of(activity))
    }

    override fun refreshConfig() {
        super.refreshConfig()
        // The config is reloaded after the superclass refresh, so the next updateMediatorData and
        // trackView calls use it; an adapter built earlier keeps the config it was given.
        loadRewardedConfig()
    }

    private fun loadRewardedConfig() {
        pangleConfig = AdapterManager.configProvider()
            .getConfig(AdSdk.PANGLE, AdFormat.REWARDED) as PangleRewardedConfig
    }

    override fun getPlayerJson(data: Any): JSONObject? {
        // Returns null when there is no ad data or the data is not a JSONObject; the data argument
        // is not read.
        return adAdapter.getAdData()?.data as? JSONObject
    }

    override fun trackView(view: Any?, adContent: String?): Any? {
        ViewBinder.bind(
            adView = view,
            jsonMD = pangleConfig?.getDetails()?.getJsonMD()
        ) {
            // Only non-null bind results are tracked, and the view is returned unchanged whatever
            // the binding produces.
            if (it != null) {
                viewTracker.track(it)
            }
        }
        return view
    }

    override fun onViewAttached(view: Any?) {
        registerView(view)
    }

    override fun resolveAdView(view: Any?): Any? = view

    companion object {
        /**
         * These names are passed as activityNames into FeaturesParams by createParams.
         */
        fun getActivityClassNames() = listOf(
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTAdActivity",
                "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity"
        )

        /**
         * Runs as an argument to the superclass constructor, before any instance state exists, so
         * it can rely only on adNetworkParams.
         */
        private fun createParams(adNetworkParams: AdNetworkParams): Features {
            return Features(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.coroutineScope,
                    adSdk = AdSdk.PANGLE,
                    activityNames = getActivityClassNames(),
                    adFormat = AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    playerParams = createPlayerParams(adNetworkParams)
                )
            )
        }

        /**
         * Ties the SDK, the rewarded format and the JSON data type to the
         * PANGLE_JSON_REWARDED_MEDIA_PLAYER object type, sharing the params' coroutine scope and
         * passing Dispatchers.Main and PlayerConfigOwner.AD along.
         */
        private fun createPlayerParams(adNetworkParams: AdNetworkParams): PlayerParamsHolder {
            return PlayerParamsHolder(
                PlayerParams2(
                    AdSdk.PANGLE,
                    AdFormat.REWARDED,
                    AdDataType.JSON,
                    adNetworkParams.coroutineScope,
                    AdObjectType.PANGLE_JSON_REWARDED_MEDIA_PLAYER,
                    en.d1_2.a,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }
    }
}
