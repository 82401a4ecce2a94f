/*
 * Turns the part of a JSON config keyed by the ad format into three typed detail objects, obj, wv
 * and data, each parsed with Gson. When the format key or a section is missing, that field gets a
 * default-constructed object, so after construction all three lateinit fields are set.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfig4(obj: org.json.JSONObject?, adFormat: String?) : AdNetworkConfigBase(obj, adFormat) {

    val gson: Gson = GsonBuilder().create()
    var json: JSONObject? = JSONObject()
    lateinit var obj: RefGenericConfigAdNetworksDetails
    lateinit var wv: RefGenericConfigAdNetworksDetails
    lateinit var data: RefStringConfigAdNetworksDetails

    init {
        // Here obj is the constructor parameter, not the property. Without the key, json stays an
        // empty object and every section falls back to its default.
        if (obj?.has(adFormat) == true)
            json = obj.optJSONObject(adFormat)
        parseAll()
    }

    /**
     * Called from init, so an override runs before a subclass's own properties are initialized.
     */
    open fun parseAll() {
        parseObj()
        parseWv()
        parseData()
    }

    fun parseData() {
        val jsonData = json?.optJSONObject("data")
        val dataConfig = if (json != null && jsonData != null) gson.fromJson(
            jsonData.toString(),
            RefStringConfigAdNetworksDetails::class.java
        ) else null
        this.data = dataConfig ?: RefStringConfigAdNetworksDetails()
    }

    fun parseObj() {
        val jsonObj = json?.optJSONObject("obj")
        val objConfig = if (json != null && jsonObj != null) gson.fromJson(
            jsonObj.toString(),
            RefGenericConfigAdNetworksDetails::class.java
        ) else null
        this.obj = objConfig ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseWv() {
        val jsonObj = json?.optJSONObject("wv")
        val objConfig = if (json != null && jsonObj != null) gson.fromJson(
            jsonObj.toString(),
            RefGenericConfigAdNetworksDetails::class.java
        ) else null
        this.wv = objConfig ?: RefGenericConfigAdNetworksDetails()
    }

}
