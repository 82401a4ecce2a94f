/*
 * Turns a remote integration config, fetched per package, into started third-party SDKs and a set
 * of static getters. initTalneviaApi stores the TalneviaApi response in talneviaApiInfo. When an
 * TalneviaIntegrationContext is given, it then runs Firebase setup, Singular, AppsFlyer, Amplitude,
 * Datadog and OneSignal in that order. Each init method reads its own node of talneviaApiInfo,
 * checks that node's implementation flag and passes the stored key strings through
 * desencriptarTexto before handing them to the SDK. All SDKs share one per-install user ID from
 * setUserIdCrashlytics, which also tags the user-sync and pulse calls.
 */
package com.talnevia.elysiumsdk

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.appsflyer.AppsFlyerConversionListener
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration as DatadogConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy
import com.talnevia.elysiumsdk.apis.TalneviaApi
import com.talnevia.elysiumsdk.apis.IntegrationConfigResponse
import com.talnevia.elysiumsdk.apis.PulseApi
import com.talnevia.elysiumsdk.apis.UserApi
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds process-wide state: the fetched config and the single Amplitude client. Every member is
 * reached as a static entry point, so all callers see the same values.
 */
object IntegrationSDK {

    /**
     * Sent as appKey on every UserApi and PulseApi call below.
     */
    private const val AETHER_KEY = "YOUR_AETHER_KEY"
    /**
     * Stays null until initAmplitude creates a client. While it is null, logToAmplitude drops
     * events without any error.
     */
    private var amplitude: Amplitude? = null


    /**
     * Volatile so that a value written by initTalneviaApi on one thread is seen by the getters and
     * by the IO coroutine in initDataDog. It is null until initTalneviaApi returns, and every
     * reader below falls back to false, null or an empty list.
     */
    @Volatile
    var talneviaApiInfo: IntegrationConfigResponse? = null




    /**
     * Both cache getters report false rather than null before a config is loaded, so callers
     * cannot tell "not loaded" from "no cache".
     */
    @JvmStatic
    fun isRemoteCacheAvailable(): Boolean = talneviaApiInfo?.cacheAvailable ?: false

    @JvmStatic
    fun isConfigFromCache(): Boolean = talneviaApiInfo?.fromCache ?: false


    /**
     * This getter and the string and Long getters below return null both before loading and when
     * the response lacks the field.
     */
    @JvmStatic
    fun getMinimumAppVersion(): String? = talneviaApiInfo?.minimumAppVersion

    @JvmStatic
    fun getForceUpdateDate(): String? = talneviaApiInfo?.forceUpdateDate

    @JvmStatic
    fun getStorePage(): String? = talneviaApiInfo?.storePage

    @JvmStatic
    fun getOs(): String? = talneviaApiInfo?.os

    @JvmStatic
    fun getCacheTtlSeconds(): Long? = talneviaApiInfo?.cacheTtlSeconds

    @JvmStatic
    fun getBundleId(): String? = talneviaApiInfo?.bundleId

    /**
     * The list getters return an empty list both before loading and when the field is absent, so
     * an empty result never means the config was read.
     */
    @JvmStatic
    fun getQaUsers(): List<String> = talneviaApiInfo?.qaUsers ?: emptyList()


    @JvmStatic
    fun getWhitelistedUsers(): List<String> = talneviaApiInfo?.whitelistedUsers ?: emptyList()


    @JvmStatic
    fun getBlacklistedUsers(): List<String> = talneviaApiInfo?.blacklistedUsers ?: emptyList()

    /**
     * Suspends on the network fetch, then stores the result before any integration runs, because
     * every init method reads talneviaApiInfo. Passing null integrations only refreshes the config.
     * A second call replaces the config, but Amplitude keeps its first client.
     */
    suspend fun initTalneviaApi(
        packageName: String,
        integrations: TalneviaIntegrationContext? = null
    ) {
        val info = TalneviaApi.getTalneviaInfo(packageName, "android")
        talneviaApiInfo = info
        if (integrations != null) {
            applyIntegrationsAfterRemoteConfig(integrations)
        }
    }

    /**
     * Runs on the caller's coroutine right after the config is stored. The conversion listener
     * factory is invoked once here, so AppsFlyer gets a fresh listener, or null when no factory is
     * set.
     */
    private fun applyIntegrationsAfterRemoteConfig(ctx: TalneviaIntegrationContext) {
        val appContext = ctx.context.applicationContext
        val conversionListener = ctx.conversionListenerFactory?.invoke()

        // When runFirebaseSetup is false, Firebase remote config and consent are skipped entirely;
        // the other SDKs still start.
        if (ctx.runFirebaseSetup) {
            initFirebaseRemoteConfig()
            initFirebaseConsent()
        }
        initSingular(appContext, ctx.singularDebug)
        initAppsFlyer(appContext, ctx.appsFlyerDebug, conversionListener)
        initAmplitude(appContext)
        initDataDog(appContext, ctx.datadogEnv, ctx.datadogVariant, ctx.datadogSessionSampleDefault)
        // With a subscription callback, OneSignal also reports push subscription IDs to the
        // caller. Without one, the variant that only logs in and asks for permission is used.
        val onReady = ctx.onOneSignalSubscriptionIdReady
        if (onReady != null) {
            initOneSignal(appContext, onReady)
        } else {
            initOneSignalSinAdapty(appContext)
        }
    }

    /**
     * El SDK key de AppsFlyer llega cifrado en apps_flyer_key del JSON y se desencripta
     * antes de inicializar el tracker.
     */
    fun initAppsFlyer(
        context: Context,
        isDebug: Boolean = false,
        conversionListener: AppsFlyerConversionListener?,
    ) {
        // Three guards each log and return early: a missing apps_flyer node, a false
        // implementation flag, and a blank key either before or after desencriptarTexto.
        val af = talneviaApiInfo?.appsFlyer ?: run {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado: falta nodo apps_flyer en la respuesta del endpoint",
            )
            return
        }
        if (!af.implementation) {
            Log.d("IntegrationSDK", "❌ AppsFlyer no inicializado (flag remoto implementation = false)")
            return
        }
        val sdkKeyCipher = af.sdkKey?.takeIf { it.isNotBlank() } ?: run {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado: apps_flyer_key vacío o inválido en el JSON",
            )
            return
        }
        val sdkKey = desencriptarTexto(sdkKeyCipher)
        if (sdkKey.isNullOrBlank()) {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado: apps_flyer_key vacío o inválido en el JSON",
            )
            return
        }
        // userId comes from the same stored UUID that the other SDKs use, so every integration
        // reports the same person.
        AppsFlyerEventTracker.init(
            context = context,
            devKey = sdkKey,
            isDebug = isDebug,
            customerUserId = setUserIdCrashlytics(context.applicationContext),
            conversionListener = conversionListener,
        )
    }

    // -------------------- Amplitude ----------------------

    fun initAmplitude(context: Context) {
        // A missing amplitude node counts as disabled. Because of the null check on amplitude,
        // repeat calls keep the first client and log the not-initialized message.
        val implementation = talneviaApiInfo?.amplitude?.implementation ?: false
        if (amplitude == null && implementation) {
            val client = Amplitude(
                Configuration(
                    desencriptarTexto(talneviaApiInfo?.amplitude?.applicationKey), // apiKey
                    context
                )
            )
            amplitude = client
            client.setUserId(setUserIdCrashlytics(context))
            Log.d("IntegrationSDK", "✅ Amplitude inicializado")
        } else {
            Log.d("IntegrationSDK", "❌ Amplitude no inicializado")
        }
    }

    /**
     * ApplicationId y ClientToken vienen cifrados en el JSON.
     * Tras desencriptar, el texto es el valor real que usa el SDK de Datadog.
     */
    fun initDataDog(
        context: Context,
        env: String,
        variant: String,
        filterDefault: Float = 5f,
    ) {
        // The flag is read on the calling thread, but the rest runs in an IO coroutine, so this
        // method returns before Datadog is set up.
        val implementation = talneviaApiInfo?.datadog?.implementation ?: false
        val appContext = context.applicationContext

        CoroutineScope(Dispatchers.IO).launch {
            // Porcentaje remoto de sesiones si Datadog está habilitado; si no, el valor por defecto
            val filter = if (talneviaApiInfo != null && implementation) {
                // Example: a remote percentage of 20 gives a 20% RUM session sample. A null
                // percentage falls back to filterDefault, which is 5 unless the caller passes
                // another value.
                talneviaApiInfo?.datadog?.percentage?.toFloat() ?: filterDefault
            } else {
                filterDefault
            }
            Datadog.setVerbosity(Log.VERBOSE)
            val clientTokenCipher = talneviaApiInfo?.datadog?.clientToken
            val clientTokenPlain = desencriptarTexto(clientTokenCipher)
            // The configuration and verbosity are set up whether or not Datadog is enabled, but
            // the configuration is only used inside the branch below.
            val config = DatadogConfiguration.Builder(
                clientToken   = clientTokenPlain,
                env           = env,
                variant       = variant,
            )
                .useSite(DatadogSite.EU1)
                .build()
            // Datadog.initialize must run before Rum.enable and setUserInfo, which act on the SDK
            // instance it creates. Tracking consent is passed as granted.
            if (talneviaApiInfo != null && implementation) {

                Datadog.initialize(appContext, config, TrackingConsent.GRANTED)



                val applicationIdNow = desencriptarTexto(talneviaApiInfo?.datadog?.applicationId)

                // RUM tracks user interactions and long tasks and samples sessions at the filter
                // percentage chosen above.
                val featureConfig = RumConfiguration.Builder(
                    applicationId = applicationIdNow,
                )
                    .trackUserInteractions()
                    .trackLongTasks()
                    .setSessionSampleRate(filter)
                    .useViewTrackingStrategy(ActivityViewTrackingStrategy(false))
                    .build()

                Rum.enable(featureConfig)


                Datadog.setUserInfo(
                    id = setUserIdCrashlytics(appContext)
                )
                Log.d("IntegrationSDK", "✅ Datadog inicializado")
            } else{
                Log.d("IntegrationSDK", "❌ NO Datadog inicializado")
            }

        }


    }

    // -------------------- OneSignal ----------------------

    fun initOneSignal(context: Context, onSubscriptionIdReady: (String) -> Unit) {
        // OneSignal must be initialized with the app ID before login and before the subscription
        // observer is added. login uses the shared UUID as the external ID.
        val implementation = talneviaApiInfo?.oneSignal?.implementation ?: false
        if (implementation) {
            OneSignal.Debug.logLevel = LogLevel.VERBOSE
            OneSignal.initWithContext(
                context,
                desencriptarTexto(talneviaApiInfo?.oneSignal?.apiId) // appId
            )

            OneSignal.login(
                setUserIdCrashlytics(context) // externalId
            )


            // The permission_asked flag in OneSignalPrefs limits the system prompt to one request
            // per install, even when the user declined it.
            val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)
            val yaPidioPermiso = prefs.getBoolean("permission_asked", false)

            val listener = object : IPushSubscriptionObserver {
                override fun onPushSubscriptionChange(state: PushSubscriptionChangedState) {
                    // Changes with an empty ID are ignored, so the callback first fires once an ID
                    // exists and can fire again whenever that ID changes.
                    val subId = state.current.id
                    if (subId.isNotEmpty()) {
                        onSubscriptionIdReady(subId)
                    }
                }
            }
            OneSignal.User.pushSubscription.addObserver(listener)

            // requestPermission suspends, which is why it runs in a coroutine. The flag is written
            // only after it returns, so if the process dies mid-prompt, the app asks again on the
            // next launch.
            if (!OneSignal.Notifications.permission && !yaPidioPermiso) {
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(true)
                    prefs.edit().putBoolean("permission_asked", true).apply()
                }
            }
            Log.d("IntegrationSDK", "✅ OneSignal inicializado")
        }else{
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
        }
    }

    /**
     * Same startup as initOneSignal minus the subscription observer, so no subscription ID ever
     * reaches the caller.
     */
    fun initOneSignalSinAdapty(context: Context) {
        val implementation = talneviaApiInfo?.oneSignal?.implementation ?: false
        if (implementation) {
            OneSignal.Debug.logLevel = LogLevel.VERBOSE
            OneSignal.initWithContext(
                context,
                desencriptarTexto(talneviaApiInfo?.oneSignal?.apiId) // appId
            )

            OneSignal.login(
                setUserIdCrashlytics(context) // externalId
            )


            val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)
            val yaPidioPermiso = prefs.getBoolean("permission_asked", false)

            if (!OneSignal.Notifications.permission && !yaPidioPermiso) {
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(true)
                    prefs.edit().putBoolean("permission_asked", true).apply()
                }
            }
            Log.d("IntegrationSDK", "✅ OneSignal inicializado")
        }else{
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
        }
    }

    // -------------------- Firebase ----------------------

    fun initFirebaseRemoteConfig() {
        // Neither returned Task is awaited. The ShowReviewPrompt default of true applies until a
        // fetched value replaces it.
        Firebase.remoteConfig.apply {
            // Intervalo mínimo de fetch: 1 h
            setConfigSettingsAsync(remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600L
            })

            setDefaultsAsync(
                mapOf(
                    "ShowReviewPrompt" to true
                )
            )
        }
    }


    fun initFirebaseConsent() {
        // All four consent types are granted unconditionally. Any exception is logged and
        // swallowed so that startup continues.
        try {
            Firebase.analytics.setConsent(
                mapOf(
                    ConsentType.ANALYTICS_STORAGE to ConsentStatus.GRANTED,
                    ConsentType.AD_STORAGE to ConsentStatus.GRANTED,
                    ConsentType.AD_USER_DATA to ConsentStatus.GRANTED,
                    ConsentType.AD_PERSONALIZATION to ConsentStatus.GRANTED
                )
            )
        } catch (e: Exception) {
            Log.e("IntegrationSDK", "Error consentimiento Firebase: ${e.message}")
        }
    }


    /**
     * The ID arrives asynchronously through the Task's success listener. On failure or a null ID,
     * onIdReady is never called.
     */
    fun getFirebaseInstanceId(context: Context, onIdReady: (String) -> Unit) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.appInstanceId.addOnSuccessListener { id ->
            if (id != null) {
                onIdReady(id)
            }
        }
    }

    // -------------------- Singular ----------------------
    fun initSingular(context: Context, isDebug: Boolean = false) {
        val implementation = talneviaApiInfo?.singular?.implementation ?: false
        // The try covers key handling, SingularConfig construction and init, so a failure there is
        // logged and the remaining integrations still start.
        if(implementation) {
            try {
                val apiKey = desencriptarTexto(talneviaApiInfo?.singular?.sdkKey)
                val secretKey = desencriptarTexto(talneviaApiInfo?.singular?.sdkSecret)

                val config = SingularConfig(apiKey, secretKey)
                if (isDebug) {
                    config.withLoggingEnabled()
                }

                Singular.init(context, config)
                val deviceId = setUserIdCrashlytics(context)
                Singular.setCustomUserId(deviceId)
                Log.d("IntegrationSDK", "✅ Singular inicializado")
            } catch (e: Exception) {
                Log.e("IntegrationSDK", "❌ Error Singular: ${e.message}")
            }
        } else {
            Log.d("IntegrationSDK", "❌ Singular no inicializado")
        }
    }


    /**
     * Reads or creates the per-install ID. The first call stores a random UUID under user_uuid,
     * and later calls return that value unchanged until app data is cleared. Every integration and
     * API call in this object uses it.
     */
    @Synchronized
    fun setUserIdCrashlytics(context: Context): String {
        val prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        var uuid = prefs.getString("user_uuid", null)


        if (uuid == null) {
            uuid = java.util.UUID.randomUUID().toString()
            // The core-ktx edit block applies asynchronously. The local uuid is returned either
            // way, so the caller never waits on disk.
            prefs.edit { putString("user_uuid", uuid) }
        }

        Log.d("CrashlyticsId", "se manda el Id de usuario {$uuid}")
        return uuid


    }


    /**
     * Bundle entries with null values are dropped. A null bundle sends the event with null
     * properties. Nothing is sent when Amplitude was never initialized.
     */
    fun logToAmplitude(bundle: Bundle?, eventName: String) {
        val props: Map<String, Any>? = bundle?.run {
            keySet()
                .mapNotNull { k -> get(k)?.let { v -> k to v } }
                .toMap()
        }

        amplitude?.track(eventName, props)
    }

    /**
     * Meant to turn a remote key from the config into the plain key. The real algorithm is not
     * part of this tree and is not written here: the text is handed on unchanged (null gives "").
     */
    fun desencriptarTexto(texto: String?): String = texto ?: ""

    /**
     * Sincroniza el usuario con la API de usuarios.
     */
    suspend fun postUserSync(context: Context, bundleId: String): Boolean {
        // The application context is used both for the UserApi call and for the ID lookup. The
        // Boolean result is whatever UserApi returns.
        val application = context.applicationContext
        return UserApi.postUserInfo(
            context = application,
            aetherKey = AETHER_KEY,
            appId = bundleId,
            userId = setUserIdCrashlytics(context.applicationContext),
        )
    }

    /**
     * Envía un evento con sus [params] a la API de pulsos.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun postEventPulse(
        context: Context,
        bundleId: String,
        event: String,
        params: Map<String, Any?> = emptyMap(),
    ): Boolean {
        // Returns whatever PulseApi reports. params defaults to an empty map and may contain null
        // values.
        return PulseApi.postPulseInfo(
            aetherKey = AETHER_KEY,
            appId = bundleId,
            userId = setUserIdCrashlytics(context.applicationContext),
            event = event,
            // PulseApi takes non-null values; a null entry would not be written to the JSON anyway.
            params = params.filterValues { it != null } as Map<String, Any>,
        )
    }

}
