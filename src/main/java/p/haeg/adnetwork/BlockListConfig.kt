/*
 * Holds the block-list and SDK settings JSON, which is cached in local storage and refreshed
 * through a client-key endpoint. loadCachedData parses the passed-in or stored text into a root
 * object. It then splits out the clkDomains, domains, bidders, sdk_settings and sdk_config
 * sections, plus priority info from sdk_settings.p. The feature getters read flags and numbers
 * under sdk_settings.ff with fixed defaults, so they return those defaults until data has loaded.
 * The refresh cadence comes from b_delay_time in the shared settings.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.features.FeaturePriorityInfo
import com.google.gson.Gson

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

class BlockListConfig() : CachedFileLoader(
    ConfigStoreOptions(
        DATA_KEY,
        LAST_UPDATE_KEY,
        IS_STORED_IN_FILE
    )
), AdvFilterSource {

    private var rootJson = JSONObject()
    private var domains = JSONObject()
    private var clkDomains = JSONObject()
    private var bidders = JSONObject()
    private var sdkSettings = JSONObject()
    private var sdkConfig = JSONObject()
    private var priorityInfo = FeaturePriorityInfo()

    /**
     * This is the time in milliseconds between refreshes, and the default 7200000 is two hours. It
     * also serves as the update interval and as the window used by isUpToDate.
     */
    fun getBlockDelay(): Long {
        return ConfigProvider2.settings.getLong("b_delay_time", 7200000L)
    }

    fun getClkDomains(): JSONObject = clkDomains

    fun getDomains(): JSONObject = domains

    /**
     * deactivate sets this flag to false and getActiveFlag exposes it. isActive reads enabledFlag,
     * which both deactivate and markInactive clear.
     */
    private val active = AtomicBoolean(true)

    // Computed on each access
    private val ltvEnabled: Boolean get() = run {
        // The flag comes from ff.ltv.e in the current sdkSettings, so a later loadCachedData
        // is reflected.
        getSdkSettings().optJSONObject("ff")
            ?.optJSONObject("ltv")
            ?.optBoolean("e", false) ?: false
    }

    /**
     * ff.ltv.th is in seconds, so the default 600 becomes 600000 ms. Like ltvEnabled, it is read
     * from the current settings on each access.
     */
    private val ltvThresholdMillis: Long get() = run {
        TimeUnit.SECONDS.toMillis(
            getSdkSettings().optJSONObject("ff")
                ?.optJSONObject("ltv")
                ?.optLong("th", 600L) ?: 600L
        )
    }

    /**
     * Each is*Enabled flag reads e from its own section under ff. It is false when ff, the section
     * or the key is missing.
     */
    fun isAdvfEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("advf")
            ?.optBoolean("e", false) ?: false
    }

    fun isAbtEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("abt")
            ?.optBoolean("e", false) ?: false
    }

    fun isScEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("sc")
            ?.optBoolean("e", false) ?: false
    }

    /**
     * The default of 24 hours applies when ff.sc.t is missing.
     */
    fun getScHours(): Int {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("sc")
            ?.optInt("t", 24) ?: 24
    }

    fun isLtvEnabled(): Boolean {
        return ltvEnabled
    }

    fun getLtvThresholdMillis(): Long {
        return ltvThresholdMillis
    }

    fun isApsEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("aps")
            ?.optBoolean("e", false) ?: false
    }

    /**
     * Unlike the other flags, this one reads from sdk_config rather than sdk_settings.
     */
    fun isApsmEnabled(): Boolean {
        return sdkConfig.optJSONObject("apsm")
            ?.optBoolean("e", false) ?: false
    }

    fun isFcEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("fc")
            ?.optBoolean("e", false) ?: false
    }

    fun isFcrEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("fcr")
            ?.optBoolean("e", false) ?: false
    }

    /**
     * The default here is 15; the fcr variant below defaults to 20.
     */
    fun getFcMinTime(): Long {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("fc")
            ?.optLong("mt", 15L) ?: 15L
    }

    fun getFcrMinTime(): Long {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("fcr")
            ?.optLong("mt", 20L) ?: 20L
    }


    /**
     * Reads ff.fc.usan as numeric SDK ids and maps each one through AdSdk.valueFrom, keeping array
     * order. A missing path gives an empty list. A JSONException is logged and also gives an empty
     * list, which drops any entries already collected.
     */
    fun getFullscreenAdSdks(): List<AdSdk> {
        val result = mutableListOf<AdSdk>()
        try {
            val array = sdkSettings.optJSONObject("ff")?.optJSONObject("fc")?.optJSONArray("usan")
            array?.let {
                for (i in 0 until it.length()) {
                    val value = it.get(i)
                    val adSdk = AdSdk.valueFrom(value as Int)
                    result.add(adSdk)
                }
            }
            return result.toList()
        } catch (e: JSONException) {
            SdkLogger.logException(e)
            return emptyList()
        }
    }

    /**
     * Works the same way as getFullscreenAdSdks, but reads the fcr section.
     */
    fun getFcrAdSdks(): List<AdSdk> {
        val result = mutableListOf<AdSdk>()
        try {
            val array = sdkSettings.optJSONObject("ff")?.optJSONObject("fcr")?.optJSONArray("usan")
            array?.let {
                for (i in 0 until it.length()) {
                    val value = it.get(i)
                    val adSdk = AdSdk.valueFrom(value as Int)
                    result.add(adSdk)
                }
            }
            return result.toList()
        } catch (e: JSONException) {
            SdkLogger.logException(e)
            return emptyList()
        }
    }

    fun getBidders(): JSONObject {
        return bidders
    }

    override fun getRootJson(): JSONObject {
        return rootJson
    }

    fun getPriorityInfo(): FeaturePriorityInfo {
        return priorityInfo
    }

    fun getSdkConfig(): JSONObject {
        return sdkConfig
    }

    fun getSdkSettings(): JSONObject {
        return sdkSettings
    }

    fun getActiveFlag(): AtomicBoolean {
        return active
    }

    fun isAnalyticsEnabled(): Boolean {
        return sdkSettings
            .optJSONObject("ff")
            ?.optJSONObject("ana")
            ?.optBoolean("e", false) ?: false
    }

    /**
     * The defaults are a minimum of 1000 ads here and a maximum of 7 failures below.
     */
    fun getAnalyticsMinAds(): Int {
        return sdkSettings
            .optJSONObject("ff")
            ?.optJSONObject("ana")
            ?.optInt("mna", 1000) ?: 1000
    }

    fun getAnalyticsMaxFailures(): Int {
        return sdkSettings
            .optJSONObject("ff")
            ?.optJSONObject("ana")
            ?.optInt("mof", 7) ?: 7
    }

    /**
     * This and getDbmConfig return the raw x and dbm sections, or null when they are missing.
     */
    fun getExperimentalConfig(): JSONObject? {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("x")
    }

    fun getDbmConfig(): JSONObject? {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("dbm")
    }

    /**
     * Returns the child object when it is present. If the key is missing or holds a non-object
     * value, a new empty object is returned that is not attached to jsonObj, so writes to it are
     * not saved back. A non-object value is reported and logged.
     */
    @Synchronized
    fun getOrCreateJson(jsonObj: JSONObject, jsonKey: String): JSONObject {
        try {
            if (jsonObj.has(jsonKey)) {
                return jsonObj.getJSONObject(jsonKey)
            }
        } catch (e: JSONException) {
            SdkEventReporter.reportException(
                e,
                "saved_exception",
                SdkEventType.SDK_EXCEPTION,
                "exception",
                null
            )
            SdkLogger.logException(e)
        }
        return JSONObject()
    }

    /**
     * The raw data is used as-is, with no decoding step.
     */
    override fun getUpdateInterval(): Long = getBlockDelay()
    override fun decodeRawData(rawData: String): String = rawData

    override fun loadCachedData(decodedStreamInMemoryData: String?) {
        // Falls back to the stored copy when nothing was passed in
        val cached: String = if (decodedStreamInMemoryData.isNullOrEmpty()) {
            // With no passed-in data and the stored-in-file flag unset, nothing is loaded and the
            // current sections stay as they were.
            if (!LocalStorage.getInstance().getBoolean(IS_STORED_IN_FILE, false)) {
                return
            }
            LocalStorage.getInstance().readStoredData(DATA_KEY, IS_STORED_IN_FILE)
        } else {
            decodedStreamInMemoryData
        }

        // An empty stored copy also leaves the current state untouched.
        if (cached.isEmpty()) {
            return
        }

        // The sections are replaced one by one. If parsing the root fails, the catch resets only
        // rootJson and leaves the other sections as they were.
        try {
            rootJson = JSONObject(cached)
            clkDomains = getOrCreateJson(rootJson, "clkDomains")
            domains = getOrCreateJson(rootJson, "domains")
            bidders = getOrCreateJson(rootJson, "bidders")
            sdkSettings = getOrCreateJson(rootJson, "sdk_settings")
            sdkConfig = getOrCreateJson(rootJson, "sdk_config")
            // priorityInfo is replaced only when sdk_settings.p exists; otherwise the previous
            // value is kept.
            sdkSettings.optJSONObject("p")?.let {
                priorityInfo = Gson().fromJson(it.toString(), FeaturePriorityInfo::class.java)
            }
        } catch (e: Exception) {
            rootJson = JSONObject()
            SdkLogger.logException(e)
        }
    }

    /**
     * This only checks that the text parses; the parsed object is discarded.
     */
    override fun isValidJson(decodedData: String) = try {
        JSONObject(decodedData)
        true
    } catch (_: JSONException) {
        false
    }

    override fun hasData(): Boolean {
        // This evaluates as (root and clkDomains both non-empty) or domains non-empty. A root with
        // domains but no clkDomains counts as data, while a root with neither does not.
        return (rootJson.length() > 0 && clkDomains.length() > 0) || domains.length() > 0
    }

    override fun isBlocked() = false

    @Synchronized
    override fun deactivate() {
        active.set(false)
        enabledFlag.set(false)
    }

    override fun isActive() = enabledFlag.get()

    /**
     * Sets the client back to active and removes the last client key, undoing the client-state
     * part of clear.
     */
    override fun clearClientState() {
        LocalStorage.getInstance().putBoolean(KEY_ACTIVE, true)
        LocalStorage.getInstance().remove(KEY_LAST)
    }

    override fun markInactive() {
        enabledFlag.set(false)
    }

    /**
     * The endpoint is built from the client key on the first call, and later calls return that
     * same instance.
     */
    override fun getEndPoint(): CallbackAdapter<Any> {
        if (fallbackCallback == null) {
            fallbackCallback = BlockListConfigEndPoint(
                GlobalParamsConfig.clientKey,
                EndPointOptions(false),
                Any::class.java,
                null
            )
        }
        return fallbackCallback as BlockListConfigEndPoint
    }

    /**
     * After the base clear, it records that no stored file exists, marks the client inactive and
     * saves the current client key as the last one.
     */
    override fun clear() {
        super.clear()
        LocalStorage.getInstance().putBoolean(IS_STORED_IN_FILE, false)
        LocalStorage.getInstance().putBoolean(KEY_ACTIVE, false)
        LocalStorage.getInstance().putString(KEY_LAST, GlobalParamsConfig.clientKey)
    }

    // True while the last update is more recent than the block delay
    override fun isUpToDate(): Boolean {
        // Example: an update 1 hour ago gives 3600000 < 7200000, so the result is true. With no
        // stored timestamp, the default 0 makes the difference equal to the current epoch time, so
        // the result is false.
        return System.currentTimeMillis() -
                LocalStorage.getInstance().getLong(LAST_UPDATE_KEY, 0L) < getBlockDelay()
    }

    companion object {
        /**
         * These are local storage keys. DATA_KEY names the stored data, and IS_STORED_IN_FILE
         * names the flag saying that data exists.
         */
        const val DATA_KEY = "bl_ge.txt"
        const val LAST_UPDATE_KEY = "bl_last_update"
        const val IS_STORED_IN_FILE = "ge_bl_exist"
        const val KEY_ACTIVE = "client_active"
        const val KEY_LAST = "client_last_key"
    }
}
