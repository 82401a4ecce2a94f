/*
 * Turns one ad format's section of an ad-network configuration JSON into four typed settings
 * objects using Gson. The constructor picks the section keyed by adFormat, or keeps an empty
 * object if there is none. init then calls parseAll, which fills every lateinit field, so the
 * getters are usable right after construction. parseAll is open and runs during base construction,
 * so an override runs before the subclass's own property initializers.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfig(obj: JSONObject?, adFormat: String?) : AdNetworkConfigBase(obj, adFormat) {

    private lateinit var configJson: RefGenericConfigAdNetworksDetails
    private lateinit var webViewConfig: RefGenericConfigAdNetworksDetails
    private lateinit var dataConfig: RefStringConfigAdNetworksDetails
    private lateinit var internalConfig: RefStringConfigAdNetworksDetails

    private val gson: Gson = GsonBuilder().create()
    /**
     * If adFormat's value is present but not a JSON object, optJSONObject returns null. In that
     * case every section falls back to defaults and getConfigJson returns null.
     */
    private var json: JSONObject? = JSONObject()

    init {
        if (obj?.has(adFormat) == true) {
            json = obj.optJSONObject(adFormat)
        }
        parseAll()
    }

    open fun parseAll() {
        parseObjConfig()
        parseWebViewConfig()
        parseData()
        parseInternalData()
    }

    fun getGson(): Gson {
        return gson
    }

    /**
     * Each parser reads one key ("in_data", "data", "obj", "wv"), converts it through its string
     * form with Gson, and assigns a default instance when the key is missing or not an object.
     * This keeps the lateinit field from staying unset.
     */
    fun parseInternalData() {
        json?.optJSONObject("in_data")?.let { it ->
            internalConfig = gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        } ?: run {
            internalConfig = RefStringConfigAdNetworksDetails()
        }
    }

    fun getInternalConfig(): RefStringConfigAdNetworksDetails {
        return internalConfig
    }

    fun parseData() {
        json?.optJSONObject("data")?.let { it ->
            dataConfig = gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        } ?: run {
            dataConfig = RefStringConfigAdNetworksDetails()
        }
    }

    fun getDataConfig(): RefStringConfigAdNetworksDetails {
        return dataConfig
    }

    /**
     * The "obj" and "wv" sections use the generic details type, while "data" and "in_data" use the
     * string details type.
     */
    fun parseObjConfig() {
        json?.optJSONObject("obj")?.let { it ->
            configJson = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: run {
            configJson = RefGenericConfigAdNetworksDetails()
        }
    }

    fun getObjConfig(): RefGenericConfigAdNetworksDetails {
        return configJson
    }

    fun parseWebViewConfig() {
        json?.optJSONObject("wv")?.let { it ->
            webViewConfig = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: run {
            webViewConfig = RefGenericConfigAdNetworksDetails()
        }
    }

    fun getWebViewConfig(): RefGenericConfigAdNetworksDetails {
        return webViewConfig
    }

    /**
     * Returns only the selected per-format section, not the whole object passed to the
     * constructor.
     */
    fun getConfigJson(): JSONObject? {
        return json
    }
}
