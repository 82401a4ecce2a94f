/*
 * Builds a request that reports ad events that were not monitored, with the endpoint taken from
 * remote config keys that have built-in defaults. Each payload build makes a new pimp id and sends
 * it with the id stored by the previous build. It then stores the new id, so consecutive requests
 * chain together.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.features.uan.UANData
import org.json.JSONArray
import org.json.JSONObject

internal class UanEventsRequest<T>(
    private val uanEvents: List<UANData>
) : BaseRequest<T>() {

    override fun getEndpoint(): String {
        return "https:" +
            CoreParams.remoteConfig
                .getString("apiUrl", "//gw.sdkservice.example/api/") +
            CoreParams.remoteConfig
                .getString("sdkUanEndpoint", "v1/sdkuan")
    }

    override fun buildPayload(): JSONObject {

        val events = JSONArray()
        uanEvents.forEach {
            events.put(it.serialize())
        }

        val pimp = GlobalParamsConfig.newUuid()
        // On the first build nothing is stored yet, so prevPimp is null, and JSONObject.put with a
        // null value leaves the prevPimp key out of params.
        val prevPimp = LocalStorage.getInstance().getString("prev_pimp", null)

        val params = JSONObject().apply {
            put("prevPimp", prevPimp)
            put("notMonitoredAds", events)
        }

        val jsonObject =
            RequestParams(null, null).buildParams(false, false, false, "json", params).apply {
                put("pimp", pimp)
            }

        // The id is saved only after the payload is built, so the next call sees this pimp as its
        // prevPimp.
        LocalStorage.getInstance().putString("prev_pimp", pimp.toString())
        return jsonObject
    }
}
