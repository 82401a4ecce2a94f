/*
 * The splash screen's consent-form load failure listener, over two untyped fields. When the form
 * fails to load, it checks whether ads may still be requested. If they may, it marks consent
 * gathered, applies stored consent, saves completion in prefs, sends consent flags to several
 * ad-network SDKs (GDPR consent only as the stored TCF choices verify it), logs a first-session
 * event and moves on into the app. If not, it hands control
 * to the listener's no-consent path.
 */
package androidx.media3.exoplayer.analytics

import android.content.Context
import android.util.Log
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import app.ads.ConsentManager
import org.json.JSONException
import org.json.JSONObject
import app.splash.ConsentListener
import app.util.FirstSessionEventLogger
import app.util.PrefsStore

class ConsentFormFailureHandler(@JvmField val first: Any, @JvmField val second: Any) :
    UserMessagingPlatform.OnConsentFormLoadFailureListener {

    override fun onConsentFormLoadFailure(formError: FormError) {
        val manager = first as ConsentManager
        val listener = second as ConsentListener
        // The form error is never inspected: the outcome depends only on canRequestAds, which is
        // read once so both checks below agree.
        val canRequestAds = manager.consentInformation.canRequestAds()
        if (canRequestAds) {
            if (!manager.consentGathered) {
                manager.consentGathered = true
            }

            Log.i("LogEvent", "canRequestAds")
            manager.applyStoredConsent()
        }

        if (canRequestAds) {
            val activity = listener.activity

            // Guarda consentimiento en Prefs
            PrefsStore.getInstance(activity).putBoolean2("consent_completed", true)

            // An exception from any SDK call is logged and swallowed, so the event log and
            // navigation below still run. Settings applied before the throw stay in effect.
            try {
                // GDPR consent is reported only when applyStoredConsent verified it above.
                val consented = manager.consentVerified
                // 1️⃣ AppLovin
                val context: Context = activity.applicationContext
                AppLovinPrivacySettings.setHasUserConsent(consented, context)
                AppLovinPrivacySettings.setDoNotSell(false, context)
                VunglePrivacySettings.setGDPRStatus(consented, "v1.0.0")
                VunglePrivacySettings.setCCPAStatus(true)

                // 4️⃣ MobVista
                val sdk = MBridgeSDKFactory.getMBridgeSDK()
                sdk.setConsentStatus(context, if (consented) 1 else 0)
                sdk.setDoNotTrackStatus(false)

                // 5️⃣ InMobi
                val consentObject = JSONObject()
                // A JSONException skips the remaining put, but InMobi is still updated with
                // whatever the object already holds.
                try {
                    consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, consented)
                    consentObject.put("gdpr", "1")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                InMobiConsent.updateGDPRConsent(consentObject)

                // 6️⃣ Unity Ads
                MetaData(activity).apply {
                    set("gdpr.consent", consented)
                    commit()
                }
                // Each MetaData instance carries one key and is committed separately.
                MetaData(activity).apply {
                    set("privacy.consent", true)
                    commit()
                }

            } catch (e: Exception) {
                Log.e("SPLASH_DEBUG", "Error en mediación: ${e.message}")
            }

            FirstSessionEventLogger.logFirstSessionEvent(activity, "fo_consent_click")

            SplashActivity.initAndNavigate(activity)
        } else {
            // When ads cannot be requested, nothing is saved to prefs or sent to the SDKs.
            listener.continueWithoutConsent()
        }

    }

}
