/*
 * Loads a JavaScript wrapper through the cached file loader and keeps a copy with runtime settings
 * spliced in. applyData takes the fresh data, or the stored wrapper.js when the fresh data is
 * empty and the existence flag is set. loadFromDiskToMemory reads the stored file directly. Both
 * paths end in applyConfig, which builds JSON settings from the w_s section and the mute flags and
 * stores the result in wrapperScript.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.AHSdkConfiguration
import org.json.JSONObject

internal class WrapperScriptLoader :
    CachedFileLoader(
        options = ConfigStoreOptions(
            dataFileName = "wrapper.js",
            localStorageDataTs = "sdk_w_last_update",
            localStorageFileExist = "ge_sdk_w_exist"
        )
    ) {

    var wrapperScript: String? = null
        private set

    override val isInitialized: Boolean
        get() = initialized.get()

    override val isRequired: Boolean
        get() = false

    override fun applyOverrides() {
        initialized.set(false)
    }

    override fun decodeRaw(rawData: String): String = rawData

    override fun applyData(decodedStreamInMemoryData: String?) {
        var data: String? = decodedStreamInMemoryData
        if (data.isNullOrEmpty()) {
            // Falls back to the stored copy only when the existence flag is set; otherwise
            // wrapperScript keeps its previous value.
            if (reuse().getBoolean("ge_sdk_w_exist", false)) {
                data = reuse().getRawData("wrapper.js", "ge_sdk_w_exist")
            } else return
        }
        if (data.isEmpty()) return
        applyConfig(data)
    }

    /**
     * Injects the serialized wrapper settings in place of the first "#{cfg}" token (case-insensitive).
     */
    fun applyConfig(wrapperJS: String) {
        if (wrapperJS.isNotEmpty()) {
            val wrapperSettingsFull =
                ConfigProvider.settings().getSection("w_s")
            val wrapperSettings = wrapperSettingsFull.optJSONObject("c") ?: JSONObject()
            wrapperSettings.put("debug", false)
            val configuration: AHSdkConfiguration? =
                MibeFenState.sdkConfiguration
            // autoMute is true only when mute is supported and either the app configuration asks
            // for auto-mute or mute is forced; a null configuration counts as not asking.
            wrapperSettings.put(
                "autoMute",
                (configuration?.isAutoMute() == true || ConfigProvider.featureFlags().isForceMute()) &&
                    ConfigProvider.featureFlags().isMuteSupported()
            )
            val wrapperSettingsSerialized = wrapperSettings.toString()
            val cfgToken =
                "#{cfg}"
            // Only the first occurrence is replaced: for "a#{CFG}b" pos is 1, and the token's 6
            // characters give way to the JSON text; without a token the script is stored
            // unchanged.
            val pos = wrapperJS.indexOf(cfgToken, ignoreCase = true)
            wrapperScript = if (pos >= 0) wrapperJS.replaceRange(
                pos,
                pos + cfgToken.length,
                wrapperSettingsSerialized
            ) else wrapperJS
        }
    }

    override val cacheTtlMs: Long
        get() {
            return 0L
        }

    override fun isValid(decodedData: String): Boolean = true

    override val hasData: Boolean
        get() = wrapperScript?.isNotEmpty() == true

    override val endpoint: CallbackAdapter<Any>
        get() {
            if (currentEndpoint == null) {
                currentEndpoint = WrapperEndPoint(RequestParams(refererAllowed = false), Any::class.java, null)
            }
            return currentEndpoint as WrapperEndPoint
        }

    override fun isExpired(): Boolean {
        val lastUpdate = reuse()
            .getLong("sdk_w_last_update", 0L)
        val delay = ConfigProvider.settings()
            .getSection("w_s")
            .optLong("w_delay_time", 432000000L)
        // True while less than the delay (default 432000000 ms) has passed since the stored
        // last-update time; a missing timestamp reads as 0.
        return System.currentTimeMillis() - lastUpdate < delay
    }

    override fun start() {
    }

    override fun onStop() {
    }

    override fun loadFromDiskToMemory() {
        super.loadFromDiskToMemory()
        val fileData = reuse()
            .getRawData("wrapper.js", "ge_sdk_w_exist")
        applyConfig(fileData)
    }

}
