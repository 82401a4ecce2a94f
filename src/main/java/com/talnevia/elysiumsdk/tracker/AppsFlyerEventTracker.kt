/*
 * Wraps the AppsFlyer SDK singleton behind static calls for Kotlin and Java. init must run first,
 * because it caches the application context and sets isInitialized, and every reporting method
 * checks that state and drops its data with a warning when it is missing. logEvent uses the cached
 * context and forwards to sendEvent, so both paths share one guard. Exceptions from the SDK are
 * logged and swallowed, never rethrown.
 */
package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.util.Log
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.appsflyer.logAdRevenue

/**
 * Tracker de AppsFlyer.
 *
 * Responsabilidad única: enviar eventos crudos a AppsFlyer.
 *
 * Uso estático: AppsFlyerEventTracker.init() / AppsFlyerEventTracker.sendEvent()
 */
object AppsFlyerEventTracker {
    private const val TAG = "AppsFlyerEventTracker"

    /**
     * Volatile so that a value written by init on one thread is seen by senders on other threads.
     */
    @Volatile
    private var isInitialized = false

    /**
     * ApplicationContext cacheado en [init], usado por [logEvent].
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Inicializa AppsFlyer SDK.
     *
     * Si se le pasa un [conversionListener], lo registra en el mismo paso que
     * init(), antes de start().
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        devKey: String,
        isDebug: Boolean = false,
        customerUserId: String? = null,
        conversionListener: AppsFlyerConversionListener? = null
    ) {
        try {
            val appCtx = context.applicationContext
            // Cacheamos el ApplicationContext para que logEvent pueda delegar a
            // sendEvent(context, ...) sin que el llamador traiga el Context.
            appContext = appCtx
            // appContext is assigned before the SDK calls, so after a failed init it is set while
            // isInitialized stays false, and logEvent still drops events through the guard in
            // sendEvent.
            AppsFlyerLib.getInstance().apply {
                if (isDebug) {
                    setDebugLog(true)
                    setLogLevel(AFLogger.LogLevel.VERBOSE)
                }
                // Passing the listener here registers it before start runs, and null means no
                // conversion callbacks are registered.
                init(devKey, conversionListener, appCtx)

                // Null, empty or whitespace-only IDs are skipped.
                if (!customerUserId.isNullOrBlank()) {
                    setCustomerUserId(customerUserId)
                }

                // start receives the caller's context, not the cached application context.
                start(context)
            }
            // Reached only when every call above returned without throwing.
            isInitialized = true
            Log.d("IntegrationSDK", "✅ AppsFlyer inicializado")
        } catch (e: Exception) {
            Log.e("IntegrationSDK", "❌ Error inicializando AppsFlyer: ${e.message}", e)
        }
    }

    /**
     * Reporta ingresos por anuncios a AppsFlyer. Se descarta si no se inicializó.
     */
    @JvmStatic
    @JvmOverloads
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: MediationNetwork = MediationNetwork.CUSTOM_MEDIATION,
        additionalParameters: Map<String, Any>? = null
    ) {
        if (!isInitialized) {
            Log.w(TAG, "AppsFlyer no inicializado, ad revenue omitido")
            return
        }

        try {
            // A null network is reported as "Unknown".
            AppsFlyerLib.getInstance().logAdRevenue(
                AFAdRevenueData(monetizationNetwork ?: "Unknown", mediation, currency, amount),
                additionalParameters
            )
            Log.d(TAG, "✅ AdRevenue reportado: $amount $currency via $monetizationNetwork")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error logAdRevenue: ${e.message}", e)
        }
    }

    /**
     * Envía evento a AppsFlyer delegando al `appContext` cacheado.
     * `appContext` se setea en `init()`; si no se inicializó, se loguea y se
     * descarta sin crashear.
     */
    @JvmStatic
    @JvmOverloads
    fun logEvent(eventName: String, params: Map<String, Any>? = null) {
        // Reads the volatile field once so that the null check and the call use the same value.
        val ctx = appContext
        if (ctx == null) {
            Log.w(TAG, "AppsFlyer no inicializado (sin appContext), evento omitido: $eventName")
            return
        }
        sendEvent(ctx, eventName, params)
    }

    /**
     * Envía evento a AppsFlyer. Se descarta si no se inicializó.
     */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(context: Context, eventName: String, params: Map<String, Any>? = null) {
        if (!isInitialized) {
            Log.w(TAG, "AppsFlyer no inicializado, evento omitido: $eventName")
            return
        }
        try {
            // Uses the application context whatever context the caller passed.
            AppsFlyerLib.getInstance().logEvent(context.applicationContext, eventName, params)
            Log.d(TAG, "✅ Evento enviado a AppsFlyer: $eventName -> $params")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error enviando evento '$eventName': ${e.message}", e)
        }
    }

    fun isInitialized(): Boolean = isInitialized
}
