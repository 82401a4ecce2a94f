/*
 * Checks the user's consent mode before any tracking work is done. Only when the cached mode is
 * AdultMode does it initialise the tracking SDK, send ad impressions through LogEventManager, and
 * log Facebook app events. trackAdImpression is the entry point that fans out to the other
 * trackers. trackTikTokEvent goes through ensureInitialized, and trackFacebookEvent builds its
 * logger lazily on an IO coroutine.
 */
package valvavio

import android.content.Context
import android.text.TextUtils
import android.util.Log

import app.util.LogEventManager
import app.util.RevenueMapping
import events.InAppEventType

import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import com.alvolor.all.languages.translator.free.voice.translation.R

import java.math.BigInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import prilator.AgeControlManager

/**
 * Tracking manager that only tracks users in adult mode
 * All tracking operations check whether tracking is allowed before executing
 */
object ValvaVioManager {
    private const val TAG = "ValvaVio"

    // Log event manager instance
    @JvmField
    val sdkConsent: LogEventManager = LogEventManager.getInstance()

    /**
     * Check if tracking is allowed based on the user's age mode
     */
    @JvmStatic
    fun isTrackingAllowed(): Boolean {
        // Tracking is allowed only in adult mode
        val consentConfig = MyApp.consentConfig
        // A missing consent config counts as not allowed, so tracking stays off until a mode is
        // cached.
        return consentConfig != null && consentConfig.cachedMode == AgeControlManager.AgeMode.AdultMode
    }

    /**
     * When tracking is not allowed, it returns without running the callback. When the SDK is
     * already set up, it only runs the callback. Otherwise it builds the config and starts
     * initialisation.
     */
    @JvmStatic
    fun ensureInitialized(context: Context, callback: Function0<*>) {
        // Check whether tracking is allowed before initialization
        if (!isTrackingAllowed()) {
            return
        }

        // Early return to prevent repeated initialization
        if (mh.b_2.a != null && mh.b_2.l_2.get()) {
            // Just execute the callback since we're already initialized
            callback.invoke()
            return
        }

        val initListener = com.drabenex.xmediator.core.di.w_2(4)

        if (!isTrackingAllowed()) {
            Log.d(TAG, "TikTok SDK initialization skipped - tracking not allowed")
            return
        }

        val packageName = "com.alvolor.all.languages.translator.free.voice.translation"

        val tAccessToken =
            context.getString(R.string.tiktok_pixel)

        val ttConfigBuilder = mh.b_2.b_3(context)

        if (!TextUtils.isEmpty(packageName)) {
            ttConfigBuilder.b = packageName
        }

        ttConfigBuilder.c = tAccessToken
        try {
            // Spaces are removed and the string is split on commas, with trailing empty pieces
            // dropped. For example, "12, 34," becomes ["12","34"] and e becomes 12. An empty or
            // non-numeric first entry throws here, and the catch leaves e unset.
            ttConfigBuilder.d = tAccessToken.replace(" ", "").split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            ttConfigBuilder.e = BigInteger(ttConfigBuilder.d[0])
        } catch (e: Throwable) {
            // Malformed app ids are ignored
        }
        ttConfigBuilder.k.add(qh.c_2.LaunchAPP)
        ttConfigBuilder.k.add(qh.c_2.SecondDayRetention)
        ttConfigBuilder.l = true

        try {
            // A failure is only logged, so the flush block below still runs.
            mh.b_2.c(ttConfigBuilder, TikTokInitCallback(callback, initListener))
        } catch (e: Exception) {
            Log.e("ValvaVioManager", "Error initializing TikTok SDK", e)
        }

        // The flag is set before the flush is queued, so later calls skip this block while it
        // stays true.
        if (mh.b_2.c != null && !mh.b_2.i.get()) {
            mh.b_2.i.set(true)
            val eventLogger = mh.b_2.c
            eventLogger.c.a("FORCE_FLUSH triggered flush")
            nh.g.b(ab.c_2(eventLogger, 6))
        }
    }

    /**
     * Track Facebook events if tracking is allowed
     */
    @JvmStatic
    fun trackFacebookEvent(context: Context?, eventName: String) {
        // Check whether tracking is allowed before tracking any event
        if (!isTrackingAllowed()) {
            Log.d(TAG, "Tracking disabled for minor user - skipping Facebook event: " + eventName)
            return
        }

        if (context != null) {
            // The work runs on an IO coroutine, so this method returns before anything is logged.
            CoroutineScope(Dispatchers.IO).launch {
                Log.d(
                    TAG,
                    "Track Facebook event --ensureInitialized $eventName --context $context"
                )

                // Only calls made after the logger has been stored reach logEvent. The call that
                // creates the logger does not log its own event.
                if (facebookLogger != null) {
                    Log.d(TAG, "Track Facebook event: %s --trackTTEvent $eventName")

                    facebookLogger?.logEvent(eventName)
                } else {
                    com.facebook.FacebookSdk.setAutoInitEnabled(true)
                    com.facebook.FacebookSdk.setAutoLogAppEventsEnabled(false);
                    com.facebook.FacebookSdk.fullyInitialize();
                    facebookLogger =
                        com.facebook.appevents.AppEventsLogger.newLogger(context)
                }
            }
        }
    }


    /**
     * Assigned only by trackFacebookEvent's background coroutine, and stays null until the first
     * such call finishes.
     */
    @JvmField
    var facebookLogger: com.facebook.appevents.AppEventsLogger? = null


    /**
     * Track ad impressions if tracking is allowed
     */
    @JvmStatic
    fun trackAdImpression(context: Context?, adType: String) {
        if (!isTrackingAllowed()) {
            return
        }

        // Track the impression through the log event manager
        if (context != null) {
            // A null context skips only this step. The two calls below check the context
            // themselves and do nothing when it is null.
            sdkConsent.trackImpression(
                context,
                RevenueMapping.Mode.REVMAP_TESTING
            )
        }

        // Track with platform-specific SDKs
        trackTikTokEvent(context, InAppEventType.IN_APP_AD_IMPR)
        trackFacebookEvent(context, "AdImpression")
    }

    /**
     * Track a bought paywall product with the platform SDKs if tracking is allowed
     */
    @JvmStatic
    fun trackPurchase(context: Context?, product: com.adapty.models.AdaptyPaywallProduct) {
        if (!isTrackingAllowed()) {
            return
        }
        Log.d(TAG, "Track purchase: ${product.vendorProductId}")
        trackTikTokEvent(context, InAppEventType.PURCHASE)
        trackFacebookEvent(context, "Purchase")
    }

    /**
     * Track TikTok events if tracking is allowed
     */
    @JvmStatic
    fun trackTikTokEvent(context: Context?, eventName: InAppEventType) {
        // Check whether tracking is allowed before tracking any event
        if (!isTrackingAllowed()) {
            Log.d(TAG, "Tracking disabled for minor user - skipping TikTok event: $eventName")
            return
        }

        if (context != null) {
            Log.d(TAG, "Track event: %s --ensureInitialized $eventName --context $context")
            // Event delivery depends on initialisation: if tracking is not allowed, the callback
            // built from eventName is never run.
            ensureInitialized(
                context,
                com.drabenex.xmediator.core.domain.adprovider.adrepository.c0_2(eventName, 7)
            )
        }
    }
}
