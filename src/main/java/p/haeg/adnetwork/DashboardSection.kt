/*
 * Serializes a dashboard section to JSON: the header's text, resolved with the given context, goes
 * under "title", and each item's own JSON goes under "items" in list order.
 */
package p.haeg.adnetwork

import android.content.Context

import org.json.JSONArray
import org.json.JSONObject

internal data class DashboardSection(
    val header: StateValue,
    val items: List<DashboardItem>,
    val tab: SectionType
) {
    fun toJson(context: Context): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("title", header.getText(context))

        jsonObject.put("items", JSONArray().apply {
            items.forEach { item->
                put(item.toJson(context))
            }
        })

        return jsonObject
    }
}
