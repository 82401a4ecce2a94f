/*
 * Forwards AppsFlyer conversion results to Adapty. On success, it registers the device's AppsFlyer
 * UID as an integration identifier and passes the conversion data on as attribution. Failures are
 * only logged.
 */
package app.integration

import android.util.Log
import androidx.activity.compose.AdapterCallbacks
import androidx.camera.camera2.internal.n2_2
import com.adapty.Adapty
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.alvolor.all.languages.translator.free.voice.translation.MyApp

class AppsFlyerAdaptyListener(private val app: MyApp) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>) {
        val afId = AppsFlyerLib.getInstance().getAppsFlyerUID(app.applicationContext)

        // A null or blank UID skips only the identifier call, and the attribution update below
        // still runs.
        if (!afId.isNullOrBlank()) {
            Adapty.setIntegrationIdentifier("appsflyer_id", afId, AdapterCallbacks())
            Log.e("AppsFlyerAdapty", "setIntegrationIdentifier: $afId")
        } else {
            Log.w("AppsFlyerAdapty", "AppsFlyer UID vacío en onConversionDataSuccess")
        }

        // Runs on every successful conversion whether or not a UID was found, sending the raw
        // conversion map with the "appsflyer_id" string.
        Adapty.updateAttribution(conversionData,"appsflyer_id",n2_2())
    }

    override fun onConversionDataFail(error: String?) {
        Log.e("AppsFlyerAdapty", "onConversionDataFail: ${error ?: "unknown"}")
    }

    /**
     * App-open attribution data is received but ignored.
     */
    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {

    }

    override fun onAttributionFailure(error: String?) {
        Log.e("AppsFlyerAdapty", "onAttributionFailure: ${error ?: "unknown"}")
    }
}
