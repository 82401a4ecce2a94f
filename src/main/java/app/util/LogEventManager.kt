/*
 * Sends analytics events to Firebase Analytics. The companion's logEvent writes a debug log line
 * and forwards the event name and bundle, and the other helpers all route through it. One helper
 * sends an empty bundle. Another adds the onboarding variant both as an event parameter and as a
 * user property. logPermissionResults turns each granted, known permission into its own event, and
 * one instance is built lazily through InstanceHolder.
 */
package app.util

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

class LogEventManager {

    // Instance Holder for lazy initialization
    companion object {
        /**
         * Volatile so an instance written inside the synchronized block is seen by threads that
         * read it without taking the lock.
         */
        @Volatile
        private var instance: LogEventManager? = null

        /**
         * Holder whose getInstance returns the shared LogEventManager kept in the field above.
         */
        val Companion = InstanceHolder()

        fun getInstance(): LogEventManager = Companion.getInstance()

        // Centralized logging methods
        fun logEvent(context: Context, eventName: AnalyticsEvent, params: Bundle) {
            Log.d("LogEventManager", "Logging event: ${eventName.eventName} + ${params.toString()}")
            // Log to FirebaseAnalytics
            FirebaseAnalytics.getInstance(context).logEvent(eventName.eventName, params)
        }

        /**
         * The instance argument is not read; the event goes out with an empty bundle.
         */
        fun logEventWithoutParams(
            instance: LogEventManager, context: Context, eventName: AnalyticsEvent
        ) {
            logEvent(context, eventName, params = bundleOf())
        }

        fun logOnboardingVariant(
            context: Context,
            experimentVariant: String,
            eventName: AnalyticsEvent
        ) {
            // The bundle carries only the variant string under "onboarding_variant".
            val params = Bundle().apply {
                putString("onboarding_variant", experimentVariant)
                Log.e("Pass Bundle", "${this}${eventName.eventName}")
            }
            logEvent(context, eventName, params = params)
            // Setting the same value as a user property makes Firebase attach it to later events
            // from this user, not just this one.
            FirebaseAnalytics.getInstance(context)
                .setUserProperty("onboarding_variant", experimentVariant)
        }
    }


    fun logEvent(context: Context, eventName: AnalyticsEvent, params: Bundle) =
        LogEventManager.logEvent(context, eventName, params)

    fun logEventWithoutParams(context: Context, eventName: AnalyticsEvent) =
        LogEventManager.logEventWithoutParams(this, context, eventName)

    fun logOnboardingVariant(context: Context, experimentVariant: String, eventName: AnalyticsEvent) =
        LogEventManager.logOnboardingVariant(context, experimentVariant, eventName)

    /** Logs one ad impression with the revenue mapping it is reported under. */
    fun trackImpression(context: Context, mode: RevenueMapping.Mode) {
        FirebaseAnalytics.getInstance(context)
            .logEvent("ad_impression_tracked", bundleOf("revenue_mapping" to mode.paramValue))
    }

    fun logPermissionResults(
        context: Context, permissionResults: Map<String, Boolean>
    ) {
        // Permissions outside the list map to null and are skipped, and denied ones are not
        // logged; for example {CAMERA: true, READ_CONTACTS: false, POST_NOTIFICATIONS: true} logs
        // only PostNotificationsGrantedEvent.
        permissionResults.forEach { (permission, isGranted) ->
            val event = when (permission) {
                Manifest.permission.READ_EXTERNAL_STORAGE -> AnalyticsEvent.ReadExternalStorageGrantedEvent.instance
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> AnalyticsEvent.WriteExternalStorageGrantedEvent.instance
                Manifest.permission.GET_ACCOUNTS -> AnalyticsEvent.GetAccountsGrantedEvent.instance
                Manifest.permission.READ_SYNC_SETTINGS -> AnalyticsEvent.ReadSyncSettingsGrantedEvent.instance
                Manifest.permission.READ_CONTACTS -> AnalyticsEvent.ReadContactsGrantedEvent.instance
                Manifest.permission.READ_CALL_LOG -> AnalyticsEvent.ReadCallLogGrantedEvent.instance
                Manifest.permission.MANAGE_OWN_CALLS -> AnalyticsEvent.ManageOwnCallsGrantedEvent.instance
                Manifest.permission.CALL_PHONE -> AnalyticsEvent.CallPhoneGrantedEvent.instance
                Manifest.permission.READ_PHONE_STATE -> AnalyticsEvent.ReadPhoneStateGrantedEvent.instance
                Manifest.permission.POST_NOTIFICATIONS -> AnalyticsEvent.PostNotificationsGrantedEvent.instance
                Manifest.permission.INTERNET -> AnalyticsEvent.InternetGrantedEvent.instance
                Manifest.permission.READ_PHONE_NUMBERS -> AnalyticsEvent.ReadPhoneNumbersGrantedEvent.instance
                Manifest.permission.ANSWER_PHONE_CALLS -> AnalyticsEvent.AnswerPhoneCallsGrantedEvent.instance
                Manifest.permission.READ_MEDIA_IMAGES -> AnalyticsEvent.ReadMediaImagesGrantedEvent.instance
                else -> null
            }
            event?.let {
                if (isGranted) {
                    logEventWithoutParams(this, context, it)
                }
            }
        }
    }


    // Nested class for thread-safe lazy singleton initialization
    class InstanceHolder {
        /**
         * Double-checked locking: the fast path returns an existing instance without locking, and
         * the second check inside the lock stops two racing threads from each creating one.
         */
        fun getInstance(): LogEventManager {
            return instance ?: synchronized(this) {
                instance ?: LogEventManager().also {
                    mapOf(Manifest.permission.INTERNET to true)
                    instance = it
                }
            }
        }
    }
}
