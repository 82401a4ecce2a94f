/*
 * Serializes dashboard data to JSON with nested device and app objects, adding context-dependent
 * fields only when a Context is supplied.
 */
package p.haeg.adnetwork

import android.content.Context
import com.mibefen.sdk.engine.AdSdk
import com.applovin.sdk.AppLovinSdk
import org.json.JSONArray
import org.json.JSONObject

data class IntegrationDashboardInfo(
    val mediation: AdSdk?,
    val launchCount: Int,
    val date: String,
    val deviceInfo: DeviceInfo2,
    val appInfo: AppInfo,
    val sections: List<DashboardSection>
) {

    fun toJson(context: Context?): JSONObject {

        val deviceObj = JSONObject()
            .put("model", deviceInfo.model)
            .put("system_version", deviceInfo.systemVersion)

        val appObj = JSONObject()
            .put("version", appInfo.version)
            .put("build", appInfo.build)

        val json = JSONObject().apply {
            put("launch_count", launchCount)
            put("date", date)
            put("device_info", deviceObj)
            put("app_info", appObj)
        }
        // Without a context the result holds only launch count, date, device info and app info;
        // both "alsk" and "sections" are left out.
        if (context != null) {
            when (mediation) {
                // Only MAX mediation adds the AppLovin SDK key, read from the SDK instance for
                // this context.
                AdSdk.MAX -> json.put("alsk", AppLovinSdk.getInstance(context).sdkKey)
                else -> Unit
            }
            val sectionsArray = JSONArray()
            sections.forEach { sectionsArray.put(it.toJson(context)) }
            json.put("sections", sectionsArray)
        }

        return json
    }
}
