/*
 * Pulls metadata out of LevelPlay and ironSource mediation objects through reflection: server
 * data, bidding status, ad info, an adapter instance and the load state. Two pieces of shared
 * state drive every lookup. One is the per-format config set by loadConfigForFormat, which
 * supplies the md values passed to AdObjectFactory. The other is the version section read by
 * loadVersionConfig, which supplies expirationMethod and settings. switchAdFormat refreshes both
 * and should run before lookups. Most public calls go through runCatchingLogged, and callers that
 * need a Boolean fall back to false when it yields null.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import java.lang.ref.WeakReference
import org.json.JSONObject

object AdDataHelper {

    /**
     * Set only by loadConfigForFormat. While it is null, each lookup uses its own fallback md: 0
     * for the weak reference, 5 for impression data, and null for the others.
     */
    private var config: AdNetworkConfig? = null
    /**
     * Cached by resolveAdapterInstance. A null result is stored too, so the next resolve tries
     * again.
     */
    private var adapterInstance: Any? = null
    /**
     * The "nst" object of the version section. Its "c" and "m" strings name the class and static
     * method that produce the adapter instance.
     */
    private var settings: JSONObject? = null
    /**
     * Replaced by the "exm" value in loadVersionConfig. optString gives an empty string when the
     * key is absent, and an empty value makes getExpirationMethod reload on every call.
     */
    private var expirationMethod = "a"

    // True for LevelPlay SDK 8.8.0 and newer
    private val supported: Boolean by lazy {
        // Computed once per process. For example, "8.9.1" compared with "8.8.0" gives a value of
        // at least 0, so the result is true.
        FallbackAppStore.compareVersions(
            AdSdkRegistry.getSdkVersion(AdSdk.LEVELPLAY),
            "8.8.0"
        ) >= 0
    }

    fun getExpirationMethod(): String {
        if (expirationMethod.isEmpty()) {
            loadVersionConfig()
        }
        return expirationMethod
    }

    fun isLevelPlaySupported(): Boolean = supported

    /**
     * The && short-circuits, so the type check against LevelPlayInterstitialAd only runs when that
     * class is present at runtime.
     */
    fun isLevelPlayInterstitial(ad: Any?) =
        ClassUtils.isClassAvailable("com.unity3d.mediation.interstitial.LevelPlayInterstitialAd") &&
                ad is LevelPlayInterstitialAd

    fun getLevelPlayAdInfo(ad: Any?): LevelPlayAdInfo? =
        if (ad != null && ClassUtils.isClassAvailable("com.unity3d.mediation.LevelPlayAdInfo")) {
            AdObjectFactory.getObject(
                YandexAudioTrack.LEVELPLAY_INFO,
                LevelPlayAdInfo::class.java,
                ad,
                config?.getLevelPlayInfoDetails()?.getMd()
            )
        } else null

    /**
     * Unwraps an AdapterBaseWrapper to its adapter base interface, then to the object held by that
     * interface's weak reference.
     */
    fun getAdapterBaseData(levelPlayObject: Any?): Any? = runCatchingLogged {
        if (!ClassUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper")) return@runCatchingLogged null

        (levelPlayObject as? AdapterBaseWrapper)?.getAdapterBaseInterface()
            ?.let { getWeakAdData(it) }
    }

    fun getAdapterInstance() = adapterInstance

    /**
     * Loads settings on demand, then invokes the named static method inside the
     * com.ironsource.mediationsdk package and caches what it returns.
     */
    fun resolveAdapterInstance() = adapterInstance ?: runCatchingLogged {
        if (settings == null) refreshConfig(this)

        val className = settings?.optString("c")
        val methodName = settings?.optString("m")

        // A missing key reads as an empty string, so both names must be non-empty or nothing is
        // invoked.
        if (className.isNullOrEmpty() || methodName.isNullOrEmpty()) return@runCatchingLogged null

        setAdapterInstance(
            ActivityFinder.invokeStaticMethod("com.ironsource.mediationsdk", className, methodName)
        )

        getAdapterInstance()
    }

    private fun setAdapterInstance(adapterInstance: Any?) {
        this.adapterInstance = adapterInstance
    }

    fun getSettings() = settings

    fun loadConfigForFormat(adFormat: AdFormat) {
        // Leaves config null when the provider returns something that is not an AdNetworkConfig.
        config = ConfigProvider.getInstance().getAdNetworkConfig(AdSdk.LEVELPLAY, adFormat) as? AdNetworkConfig
    }

    fun loadVersionConfig() {
        val adapterVersion = ConfigProvider.getInstance().getAdapterVersion(AdSdk.IRONSOURCE)
        // Follows the path lp → v → <ironSource adapter version>. If any level is missing,
        // expirationMethod and settings keep their previous values.
        with(
            ConfigProvider2.getRemoteConfig()
                .getSection("lp")
                .optJSONObject("v")
                ?.optJSONObject(adapterVersion)
        ) {
            if (this != null) {
                expirationMethod = optString("exm")
                settings = optJSONObject("nst")
            }
        }
    }

    fun getWeakAdData(adInterface: Any?) = adInterface?.let {
        AdObjectFactory.getObject<WeakReference<*>>(
            YandexAudioTrack.LEVELPLAY_DATA_WEAK_REF,
            WeakReference::class.java,
            it,
            config?.getDataWeakRefDetails()?.getMd() ?: 0
        )?.get()
    }

    fun getServerData(ad: Any?): String? = runCatchingLogged {
        ad?.takeIf { ClassUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData") }
            ?.let {
                AdObjectFactory.getObject<AdData>(
                    YandexAudioTrack.LEVELPLAY_AD_DATA,
                    AdData::class.java,
                    ad,
                    config?.getAdDataDetails()?.getMd()
                )?.getServerData()
            }
    }

    fun getBiddingServerDataById(ad: Any?, instanceId: String?): String? = runCatchingLogged {
        // Returns server data only when an impression with this instance id is a bidding one.
        if (isBiddingImpression(ad, instanceId)) getServerData(ad) else null
    }

    fun getBiddingServerData(
        ad: Any?,
        isCorrectAdData: Any?.() -> Boolean
    ): String? = runCatchingLogged {
        // Only searches for server data when the ad's instance name marks it as bidding.
        ad?.takeIf { isBiddingAd(it) }?.let { findServerData(ad, isCorrectAdData) }
    }

    fun adInfoToJson(adInfo: AdInfo?): JSONObject? =
        adInfo?.let { JSONObject(it.toString()) }

    fun adInfoToJson(adInfo: LevelPlayAdInfo?): JSONObject? =
        adInfo?.toString()?.let { parseAdInfoString(it) }

    fun isBiddingAd(ad: Any?): Boolean =
        runCatchingLogged { getLevelPlayAdInfo(ad)?.instanceName?.contains("bidding", ignoreCase = true) } ?: false

    fun isBiddingImpression(ad: Any?, instanceId: String?) = runCatchingLogged {
        if (ad == null || instanceId == null || !ClassUtils.isClassAvailable("com.ironsource.mediationsdk.impressionData.ImpressionData")) {
            return@runCatchingLogged false
        }

        // Collects up to md ImpressionData objects reachable from the ad. A match needs both an
        // equal instance id and "bidding" in the instance name, ignoring case.
        AdObjectFactory.getObjectsOrEmpty<ImpressionData>(
            ImpressionData::class.java,
            ad,
            config?.getImpressionDataDetails()?.getMd() ?: 5
        ).any {
            instanceId == it.getInstanceId() && it.getInstanceName().contains("bidding", ignoreCase = true)
        }
    } ?: false

    fun findServerData(
        ad: Any?,
        isCorrectAdData: Any?.() -> Boolean
    ): String? = runCatchingLogged {
        if (ad == null || !ClassUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            return@runCatchingLogged null
        }

        // First tries the single configured AdData. It is used only if the caller's predicate
        // accepts it.
        val adData = AdObjectFactory.getObject<AdData>(
            YandexAudioTrack.LEVELPLAY_AD_DATA,
            AdData::class.java,
            ad,
            config?.getBiddingAdDataDetails()?.getMd()
        )
        if (adData != null && isCorrectAdData(adData)) {
            return@runCatchingLogged adData.getServerData()
        }

        // As a fallback, scans up to 10 AdData objects. Ones with blank server data are skipped,
        // and the first that passes the predicate wins.
        AdObjectFactory.getObjectsOrEmpty(AdData::class.java, ad, 10)
            .asSequence()
            .filter { !it.getServerData().isNullOrBlank() }
            .firstOrNull { isCorrectAdData(it) }
            ?.getServerData()
    }

    // Parses "key: value, key: value" text into a JSON object
    fun parseAdInfoString(adInfoString: String?): JSONObject? {
        if (adInfoString.isNullOrEmpty()) return null

        return try {
            // Example: "a: 1, b: x: y" gives {"a":"1","b":"x: y"}. A piece without ": " is
            // dropped, and with duplicate keys the last one wins.
            JSONObject(
                adInfoString.split(", ")
                    .mapNotNull { pair ->
                        pair.split(": ", limit = 2)
                            .takeIf { it.size == 2 }
                            ?.let { it[0].trim() to it[1].trim() }
                    }.toMap()
            )
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }

    fun switchAdFormat(adFormat: AdFormat) {
        // The format config comes first, then the version section, so every config-driven field is
        // current afterwards.
        loadConfigForFormat(adFormat)
        loadVersionConfig()
    }

    fun refreshConfig(adDataHelper: AdDataHelper) {
        adDataHelper.loadVersionConfig()
    }

    fun resolveAdObject(
        ad: Any?,
        adSdk: AdSdk
    ): Any? {
        // For a non-ironSource SDK with LevelPlay 8.8.0 or newer, the adapter instance stands in
        // for the ad. Otherwise the ad passes through unchanged.
        return if (adSdk != AdSdk.IRONSOURCE && isLevelPlaySupported()) {
            resolveAdapterInstance()
        } else {
            ad
        }
    }

    // Scans the adapter's superclass fields, last one first, for the loaded state
    fun isLoadedSuccessfully(levelPlayObject: Any?): Boolean {
        return runCatchingLogged {
            val adapterBaseData = getAdapterBaseData(levelPlayObject)
            adapterBaseData?.let {
                // Only fields declared directly on the superclass are checked, scanning from last
                // to first. The result is true when any field's text matches the
                // loaded-successfully string, ignoring case.
                it.javaClass.superclass?.declaredFields?.lastOrNull { field ->
                    field.isAccessible = true
                    field.get(it)?.toString()
                        .equals("AdInstancePerformance(performance=LoadedSuccessfully)", true)
                } != null
            }
        } ?: false
    }
}
