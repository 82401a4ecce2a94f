/*
 * Sends the app's events and ad revenue to Singular. A failed send is logged, not thrown.
 */
package app.revenue

import android.util.Log
import com.singular.sdk.Singular
import org.json.JSONObject

object SingularEventTracker {
    private const val TAG = "SingularEventTracker"

    @JvmStatic
    fun sendEvent(name: String, params: JSONObject) {
        if (!Singular.eventJSON(name, params)) {
            Log.w(TAG, "Event '$name' not sent")
        }
    }

    @JvmStatic
    fun trackEvent(name: String, params: JSONObject) {
        sendEvent(name, params)
    }

    /** Ad revenue goes to Singular's ad-revenue event with the event's own fields. */
    @JvmStatic
    fun trackAdRevenue(event: AdRevenueEvent) {
        sendEvent("__ADMON_USER_LEVEL_REVENUE__", event)
    }
}
