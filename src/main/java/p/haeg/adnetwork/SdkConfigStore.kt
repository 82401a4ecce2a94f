/*
 * Keeps the SDK configuration as one JSONObject, loaded through CachedFileLoader under the
 * sdk_c.json cache name, a last-update key and an exists flag. decodeConfig unwraps fetched text
 * and isValidJson checks it. setConfigData parses text into configJson, falling back to the stored
 * copy when given none. Lookups read per-SDK sections from configJson, and isConfigFresh uses the
 * stored fetch time to decide whether the copy is still current.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

class SdkConfigStore :
    CachedFileLoader(ConfigStoreOptions("sdk_c.json", "sdk_c_last_update", "ge_sdk_c_exist")),
    AdvFilterSource {
    private var configJson = JSONObject()

    /**
     * Sections are keyed by the SDK's lowercase name. A missing adSdks key or SDK entry gives
     * null, and an adSdks value that is not an object is logged and gives null.
     */
    fun getAdSdkConfig(adSdk: AdSdk): JSONObject? = try {
        if (configJson.has("adSdks")) configJson.getJSONObject("adSdks")
            .optJSONObject(adSdk.lowerCaseName) else null
    } catch (cause: JSONException) {
        SdkLogger.logException(cause)
        null
    }

    fun getMediationConfig(adSdk: AdSdk): JSONObject? = try {
        if (configJson.has("mediations")) configJson.getJSONObject("mediations")
            .optJSONObject(adSdk.lowerCaseName) else null
    } catch (cause: JSONException) {
        SdkLogger.logException(cause)
        null
    }

    override fun getUpdateInterval(): Long = 0

    /**
     * The response must carry a non-empty, URL-encoded json field. That field is decoded as UTF-8
     * and the current versions are recorded; an empty or missing field throws.
     */
    override fun decodeConfig(jsonString: String): String = JSONObject(jsonString).optString("json", "").let {
            if(it.isNotEmpty()) {
                val decodeString = URLDecoder.decode(it, "utf-8")
                LocalStorage.getInstance().put("sdk_last_version", "2.32.0")
                LocalStorage.getInstance().put("p_last_version", GlobalParamsConfig.version)
                decodeString
            } else {
                throw Exception("Can not decode SDKConfig, something is wrong with config [$jsonString] or with key [${"json"}]")
            }
        }

    override fun isValidJson(decodedData: String): Boolean = try {
        JSONObject(decodedData)
        true
    } catch (ignore: JSONException) {
        false
    }

    /**
     * Without in-memory data, the stored copy is used only if the exists flag is set, and empty
     * data keeps the current config. A parse failure clears the exists flag and the last-update
     * time, so isConfigFresh no longer sees a recent fetch, and resets configJson to empty.
     */
    override fun setConfigData(decodedStreamInMemoryData: String?) {
        val data = if (decodedStreamInMemoryData.isNullOrEmpty()) {
            if (LocalStorage.getInstance().getBoolean("ge_sdk_c_exist", false)) {
                LocalStorage.getInstance().getString("sdk_c.json", "ge_sdk_c_exist")
            } else {
                return
            }
        } else {
            decodedStreamInMemoryData
        }

        if (data.isEmpty()) return

        try {
            configJson = JSONObject(data)
        } catch (cause: JSONException) {
            LocalStorage.getInstance().remove("ge_sdk_c_exist")
            LocalStorage.getInstance().remove("sdk_c_last_update")
            configJson = JSONObject()
            SdkLogger.logException(cause)
        }
    }

    override fun onReset() {}

    override fun getConfigJson(): JSONObject = configJson

    /**
     * True only when configJson has more than twelve top-level keys.
     */
    override fun hasFullConfig(): Boolean = configJson.length() > 12

    override fun saveSampleRate(): Unit = LocalStorage.getInstance().put("exp_sample", configJson.optDouble("e_s", 0.0))

    /**
     * The endpoint is created once and stored as the fallback callback; later calls reuse it.
     */
    override fun getEndpoint(): CallbackAdapter<Any> {
        if (fallbackCallback == null) {
            setCallback(SdkConfigEndPoint(RequestParams(false), Any::class.java, null))
        }
        return fallbackCallback as SdkConfigEndPoint
    }

    override fun isEndpointEnabled(): Boolean = (getEndpoint() as? SdkConfigEndPoint)?.isEnabled ?: false

    /**
     * The window defaults to 72 hours, which is 259,200,000 ms, so a fetch 80 hours ago is stale.
     * A missing timestamp reads as 0, which makes the elapsed time huge.
     */
    override fun isConfigFresh(): Boolean {
        val lastFetchedConfigTime = LocalStorage.getInstance().getLong("sdk_c_last_update",0)
        val delay = ConfigManager.instance.getConfig().getLong("delay_time", 72 * 60 * 60 * 1000)
        return System.currentTimeMillis() - lastFetchedConfigTime < delay
    }

    override fun isLoading(): Boolean = loading.get()

    override fun resetLoading() {
        loading.set(false)
    }
}
