/*
 * Loads an advertiser filter as JSON through the cached file loader and exposes it as
 * filterConfig, plus the set of strings under its exclude array. applyData takes the fresh data,
 * or the stored ge_adv_fl.txt when its existence flag is set. It then parses the data and rebuilds
 * the exclusion set. A JSON failure clears the stored flags and timestamps and empties the filter.
 */
package p.haeg.adnetwork

import org.json.JSONException
import org.json.JSONObject

internal class AdvFilterLoader :
    CachedFileLoader(
        options = ConfigStoreOptions(
            dataFileName = "ge_adv_fl.txt",
            localStorageDataTs = "adv_filter_LastTimeRequest",
            localStorageFileExist = "ge_adv_fl_exist"
        )
    ),
    AdvFilterSource {

    override var filterConfig = JSONObject()
        private set
    var excludedKeys: MutableSet<String> = mutableSetOf()
        private set

    override val isInitialized: Boolean
        get() = initialized.get()

    override val cacheTtlMs: Long
        get() = getNextRequestTime()

    override val hasData: Boolean
        get() = filterConfig.length() > 0

    /**
     * Builds a fresh endpoint on every access rather than caching one.
     */
    override val endpoint: CallbackAdapter<Any>
        get() = AdvFilterEndPoint(
            RequestParams(refererAllowed = true),
            Any::class.java,
            null
        )

    override fun onReset() {
        super.onReset()
        reuse().putBoolean("ge_adv_fl_exist", false)
    }

    override fun isExpired(): Boolean {
        // True only when the advertiser filter feature flag is on and less than nextRequest, the
        // interval read from remote config, has passed since the stored last-request time.
        return ConfigProvider.featureFlags().isAdvFilterEnabled() &&
            System.currentTimeMillis() - reuse().getLong("adv_filter_LastTimeRequest", 0L) < getNextRequestTime()
    }

    override fun start() {
    }

    override fun onStop() {
    }

    override fun decodeRaw(rawData: String): String = rawData

    override fun applyData(decodedStreamInMemoryData: String?) {
        var data: String? = decodedStreamInMemoryData
        if (data.isNullOrEmpty()) {
            if (reuse().getBoolean("ge_adv_fl_exist", false)) {
                data = reuse().getRawData("ge_adv_fl.txt", "ge_adv_fl_exist")
            } else return
        }
        if (data.isEmpty()) return
        try {
            filterConfig = JSONObject(data)
            // If exclude is missing, getJSONArray throws, and the catch below wipes the config
            // just set, so a valid object without exclude ends up empty.
            parseExcludes()
        } catch (e: JSONException) {
            reuse().remove("ge_adv_fl_exist")
            reuse().remove("adv_filter_LastTimeRequest")
            reuse().remove("adv_filter_StartTimestamp")
            filterConfig = JSONObject()
            SdkLogger.logThrowable(e)
        }
    }

    override fun isValid(decodedData: String): Boolean {
        return try {
            JSONObject(decodedData)
            true
        } catch (e: JSONException) {
            false
        }
    }

    @Throws(JSONException::class)
    fun parseExcludes() {
        val excludeArray = filterConfig.getJSONArray("exclude")
        // A fresh set replaces the old one, so keys from a previous config never linger, and
        // duplicate entries collapse.
        excludedKeys = mutableSetOf()
        for (i in 0 until excludeArray.length()) {
            excludedKeys.add(excludeArray.getString(i))
        }
    }

    fun getNextRequestTime(): Long {
        return ConfigProvider.remoteConfig().getLong("nextRequest", 86400L)
    }

    override val isRequired: Boolean
        get() = false

    override fun applyOverrides() {
        initialized.set(false)
    }
}
