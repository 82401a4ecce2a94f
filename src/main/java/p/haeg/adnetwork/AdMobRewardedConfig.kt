/*
 * Builds the AdMob rewarded-format configuration. The constructor gives the base class the
 * rewarded object type and the "rewarded" key. The init block then points rewardedObj at the
 * "rewarded" section of the given JSON and runs loadAllConfigs. Each loader reads one sub-object
 * of rewardedObj ("tag", "obj", "epdpc" or "adpc"), maps it through jsonMapper into its detail
 * type, and uses a default-constructed instance when the key is absent. The three setting getters
 * are delegated to an AdMobAdSettings built from the same JSON.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

class AdMobRewardedConfig(
    adMobObj: JSONObject?
) : AdMobBaseConfig(
    AdObjectType.ADMOB_REWARDED_CID,
    adMobObj,
    "rewarded"
), AdPollingProvider {
    /**
     * Kotlin runs property initializers and init blocks in text order, so these null defaults are
     * set before loadAllConfigs fills them; if they came after the init block, they would
     * overwrite the loaded values.
     */
    var genericDetails: RefGenericConfigAdNetworksDetails? = null
    var epDynamicPoller: RefDynamicPollerConfigAdNetworksDetails? = null
    var adDynamicPoller: RefDynamicPollerConfigAdNetworksDetails? = null
    val settings = AdMobAdSettings(adMobObj, "rewarded")

    init {
        // When the key is missing, rewardedObj keeps whatever value the base class set, and the
        // loaders read from that.
        if (adMobObj != null && adMobObj.has("rewarded")) {
            rewardedObj = adMobObj.optJSONObject("rewarded")
        }
        loadAllConfigs()
    }

    override fun loadAllConfigs() {
        // Base loading runs first, then jsonDetails, the generic details and the two pollers; each
        // loader replaces its field, so calling this again reloads everything from the current
        // rewardedObj.
        super.loadAllConfigs()
        loadJsonDetails()
        loadGenericDetails()
        loadEpDynamicPoller()
        loadAdDynamicPoller()
    }

    fun loadAdDynamicPoller() {
        rewardedObj.optJSONObject("adpc")?.let {
            adDynamicPoller = jsonMapper.fromJson(
                it.toString(),
                RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        } ?: let {
            // For example, a rewarded object without an "adpc" key leaves adDynamicPoller as an
            // empty default instance, not null.
            adDynamicPoller = RefDynamicPollerConfigAdNetworksDetails()
        }
    }

    fun loadEpDynamicPoller() {
        rewardedObj.optJSONObject("epdpc")?.let {
            epDynamicPoller = jsonMapper.fromJson(
                it.toString(),
                RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        } ?: let {
            epDynamicPoller = RefDynamicPollerConfigAdNetworksDetails()
        }
    }

    fun loadGenericDetails() {
        rewardedObj.optJSONObject("obj")?.let {
            genericDetails = jsonMapper.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: let {
            genericDetails = RefGenericConfigAdNetworksDetails()
        }
    }

    fun loadJsonDetails() {
        rewardedObj.optJSONObject("tag")?.let {
            jsonDetails = jsonMapper.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java)
        } ?: let {
            jsonDetails = RefJsonConfigAdNetworksDetails()
        }
    }

    override fun getSettingA() = settings.getSettingA()
    override fun getSettingB() = settings.getSettingB()
    override fun getSettingC() = settings.getSettingC()
}
