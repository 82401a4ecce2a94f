/*
 * Sets up the process at startup. It first gives WebView a separate data directory in secondary
 * processes, then builds the language manager from the saved language and applies the locale.
 * After that, only in the main process, it starts billing, Firebase, ads, tracking, review gating
 * and the integration SDK. Its own activity lifecycle callbacks keep track of the latest live
 * activity. A process-level foreground observer reads that activity to rerun the age-mode check
 * and show an app-open ad when the app returns. The companion holds the shared consent manager
 * that decides whether Facebook, tracking and analytics run, and a process-name helper used both
 * before and after super.onCreate.
 */
package com.alvolor.all.languages.translator.free.voice.translation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.webkit.WebView

import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.ads.AppOpenAdListener
import app.ads.XMediatorManager
import com.weldedor.android.xmediator.core.api.XMediatorAds
import prilator.AgeControlManager
import valvavio.ValvaVioManager
import app.integration.ReviewGatingCallbacks
import app.integration.ReviewGatingTracker
import app.integration.StateChangeHandler
import app.language.ActivityLocaleUpdater
import app.language.LanguageComponentCallbacks
import app.language.LanguageConfigWatcher
import app.language.LanguageLifecycle
import app.language.LanguageManager
import app.language.LocaleHelper
import app.localestore.SwitchSupplier
import app.revenue.SingularEventTracker
import app.util.LocaleUtils
import app.util.PrefsStore
import app.util.initRemoteConfig

import com.adapty.Adapty
import com.appsflyer.AppsFlyerConversionListener
import com.drabenex.xmediator.consent.infrastructure.DispatchFunction0
import com.adapty.models.AdaptyConfig
import com.talnevia.elysiumsdk.TalneviaIntegrationContext
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.forceupdate.ForceUpdateManager
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager
import com.talnevia.elysiumsdk.reviewgating.adapter.TalneviaStoreUrlProvider
import com.talnevia.elysiumsdk.reviewgating.adapter.FirebaseReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.adapter.PlayCoreNativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.adapter.SharedPrefsReviewGatingStorage
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.bidmachine.BidMachine

import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale

import kotlinx.coroutines.runBlocking

import org.json.JSONObject

open class MyApp : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * Every read of applicationContext, including the locale step in onCreate and the integration
     * context, gets the LocaleUtils-wrapped context instead of the base one.
     */
    override fun getApplicationContext(): Context =
        LocaleUtils.wrapWithLocale(super.getApplicationContext())

    /**
     * Most recent activity to be created, started or resumed. It is cleared only when that same
     * activity is destroyed, so it can still point at a paused or stopped activity.
     */
    var currentActivity: Activity? = null
    /**
     * Stays true until the first process-level onStart, so the cold start is skipped and only
     * later returns to the foreground run the age check and app-open ad.
     */
    var firstStartPending = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    /** Shows the integration SDK's force-update dialog over each resumed screen when its config asks. */
    private val forceUpdateManager = ForceUpdateManager()

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        (activity as? LifecycleOwner)?.let { forceUpdateManager.check(activity, it.lifecycleScope) }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps a newer activity from being cleared by an older one's
        // destruction. For example, if A is destroyed after B resumed, B stays current.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onCreate() {
        // From Android P, a process whose name differs from the package name gets a WebView data
        // directory suffixed with that name. This runs before super.onCreate, and the main process
        // keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String?
            processName = getCurrentProcessName()

            if (this.packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        super.onCreate()
        // An empty stored code makes the default locale English. For example, "" gives
        // Locale("en"), while "fr" gives Locale("fr").
        val languageCode = PrefsStore.getInstance(this).getString("selected_language")!!


        val defaultLocale = Locale(if (languageCode.isNotEmpty()) languageCode else "en")
        val localizationStore = SwitchSupplier(this, defaultLocale)
        // The language manager is a process-wide singleton. If it is already set, this throws
        // before any callbacks are registered.
        if (LanguageManager.instance != null) {
            throw IllegalStateException("Already initialized")
        }
        val localeHelper = LocaleHelper()
        val languageManager = LanguageManager(localizationStore, localeHelper)
        // Activity locale updates and configuration-change handling both go through the same
        // manager, so they share one locale source.
        registerActivityLifecycleCallbacks(LanguageLifecycle(ActivityLocaleUpdater(languageManager)))
        registerComponentCallbacks(LanguageComponentCallbacks(LanguageConfigWatcher(languageManager, this)))
        // When the store reports a locale, the manager's default is used; otherwise the store's
        // loadLocale result is used. Either choice is written back below.
        val appLocale = if (localizationStore.hasLocale()) languageManager.defaultLocale else localizationStore.loadLocale()
        // Saving language, country and variant lets the full Locale be rebuilt, e.g.
        // {"language":"pt","country":"BR","variant":""} under language_key.
        val saved = JSONObject().apply {
            put("language", appLocale.language)
            put("country", appLocale.country)
            put("variant", appLocale.variant)
        }
        localizationStore.prefs.edit().putString("language_key", saved.toString()).apply()
        LocaleHelper.applyLocale(this, appLocale)
        // The override returns a wrapped context, and it gets the locale applied separately
        // whenever it is a different object from the application.
        val appContext = applicationContext
        if (appContext != this) {
            LocaleHelper.applyLocale(appContext, appLocale)
        }
        // The manager is published only after locale setup, so the guard above stays unset if an
        // earlier step throws.
        LanguageManager.instance = languageManager

        // Only initialize SDKs in the main process
        if (packageName != getCurrentProcessName()) {
            Log.d("MyApp", "⛔ Not main process (${getCurrentProcessName()}), skipping SDK init")
            return
        }

        val publicKey = getString(R.string.adapty_public_key)
        // IntegrationSDK.setUserIdCrashlytics is called again for the identify call and for
        // Crashlytics below.
        val configuration = AdaptyConfig.Builder(publicKey)
            .withCustomerUserId(IntegrationSDK.setUserIdCrashlytics(this))
            .build()
        Adapty.activate(this, configuration)
        Adapty.identify(
            IntegrationSDK.setUserIdCrashlytics(this),
            androidx.compose.ui.graphics.colorspace.e_2(this, 6)
        )

        // One try block covers Firebase, remote config, Facebook, tracking and BidMachine. A
        // failure in any step skips the steps after it and is only logged.
        try {
            FirebaseApp.initializeApp(this)
            initRemoteConfig()
            // Facebook starts here only when the cached mode is AdultMode. A null consentConfig
            // makes the comparison false, which counts as not adult.
            if (consentConfig?.cachedMode == AgeControlManager.AgeMode.AdultMode) FacebookSdk.sdkInitialize(this)
            initAppTracking()
            BidMachine.initialize(this, (getString(R.string.bidmachine_seller_id)))
        } catch (e: Exception ) {
            Log.e("AppInit", "Failed to init ads SDKs: ${e.message}")
        }

        // Analytics collection is turned on only for a cached AdultMode and is explicitly turned
        // off otherwise, including when consentConfig is null.
        if(consentConfig?.cachedMode == AgeControlManager.AgeMode.AdultMode){
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        }else{
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false)
            Log.e("GPS244_Firebase", "Not Initialized")
        }

        val crashlytics = FirebaseCrashlytics.getInstance()

        // Crashlytics collection is enabled whatever the age mode is.
        crashlytics.setCrashlyticsCollectionEnabled(true)
        crashlytics.setUserId(IntegrationSDK.setUserIdCrashlytics(applicationContext))


        // ReviewGating initialization
        val reviewTracker = ReviewGatingTracker(this)
        val reviewStorage = SharedPrefsReviewGatingStorage(this)
        val reviewFlags = FirebaseReviewGatingRemoteFlags()
        val urlProvider = TalneviaStoreUrlProvider(packageName)
        // The same tracker instance goes to both the native review launcher and the gating
        // manager.
        val reviewLauncher = PlayCoreNativeReviewLauncher(
            urlProvider,
            reviewTracker
        )
        ReviewGatingManager.initialize(
            reviewStorage,
            reviewFlags,
            reviewTracker,
            ReviewGatingCallbacks(),
            reviewLauncher
        )
        Log.d("MyApp", "ReviewGatingManager initialized")

        // This registration happens only in the main process, so currentActivity is never set in
        // other processes.
        registerActivityLifecycleCallbacks(this)

        // Called each time the whole process comes to the foreground. The first call after launch
        // is consumed by firstStartPending.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                if (firstStartPending) { firstStartPending = false; return }
                // The age mode is re-resolved only when both a consent manager and a current
                // activity exist. A missing saved or cached value is passed as -11.
                consentConfig?.let { mgr ->
                    currentActivity?.let {
                        mgr.resolveAgeModeWithConfigAsync(
                            StateChangeHandler(
                                mgr.savedModeValue ?: -11,
                                this@MyApp,
                                mgr.savedMode,
                                mgr.cachedModeValue ?: -11
                            )
                        )
                    }
                }
                // The readiness and initialization checks are repeated inside. The listener is
                // added before showing and removed on every branch that does not show. Exceptions
                // from the ad calls are printed and do not escape the observer.
                currentActivity?.let { activity ->
                    if (XMediatorManager.isInitialized && XMediatorAds.appOpen.isReady("YOUR_APP_OPEN_PLACEMENT_ID")) {
                        try {
                            val listener =
                                AppOpenAdListener(activity, null, null)
                            XMediatorAds.appOpen.addListener(listener)

                            if (XMediatorManager.isInitialized) {
                                if (XMediatorAds.appOpen.isReady("YOUR_APP_OPEN_PLACEMENT_ID")) {
                                    XMediatorAds.appOpen
                                        .show("YOUR_APP_OPEN_PLACEMENT_ID", activity, "return-app-ad-space")
                                } else {
                                    Log.d(
                                        "XMediatorAppOpen",
                                        "Not ready: YOUR_APP_OPEN_PLACEMENT_ID"
                                    )
                                    XMediatorAds.appOpen
                                        .removeListener(listener)
                                }
                            } else {
                                Log.w(
                                    "XMediatorAppOpen",
                                    "XMediator not initialized"
                                )
                                XMediatorAds.appOpen
                                    .removeListener(listener)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })

        // runBlocking holds the thread running onCreate until the integration SDK is set up and
        // the user sync call returns, so that time adds to startup.
        runBlocking {
            val packageName = this@MyApp.packageName
            val appContext = applicationContext
            val versionName = packageName

            // Links the integration SDK to the wrapped application context; AppsFlyer's conversion
            // results go to Adapty through the listener case 9 builds.
            val ctx = TalneviaIntegrationContext(
                context = appContext,
                conversionListenerFactory = {
                    DispatchFunction0(this@MyApp, 9).invoke() as AppsFlyerConversionListener
                }
            )

            IntegrationSDK.initTalneviaApi(versionName, ctx)
            // The outcome is only logged; a failed sync does not stop startup.
            val ok = IntegrationSDK.postUserSync(appContext, packageName)
            if (ok) {
                Log.d("TalneviaUserSync", "✅ user sync enviado correctamente")
            } else {
                Log.w("TalneviaUserSync", "⚠️ fallo en user sync (HTTP/red)")
            }
        }

        // Evento SINGULAR: SESSION
        val eventParamsSession = JSONObject().apply {
            put("sng_att_screen_name", "app_open")
            put("sng_att_app_version", "2.4.0")
            put("sng_att_device_model", Build.MODEL)
            put("sng_att_os_version", Build.VERSION.RELEASE)
        }
        // A failed send is logged and swallowed so the version check below still runs.
        try {
            SingularEventTracker.sendEvent("SESSION", eventParamsSession)
        } catch (e: Exception) {
            Log.e("SingularEventTracker", "❌ Error sending event 'SESSION': ${e.message}", e)
        }

        // last_version in app_settings detects upgrades. On the first run it only stores the
        // version. A later launch with a different versionName logs app_update_event once; for
        // example, stored 2.3.0 and current 2.4.0 logs previous 2.3.0 and new 2.4.0, then stores
        // 2.4.0.
        val prefs = getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val currentVersion = packageManager
            .getPackageInfo(packageName, 0)
            .versionName
        val lastVersion = prefs.getString("last_version", null)
        if (lastVersion == null) {
            prefs.edit { putString("last_version", currentVersion) }

        } else if (lastVersion != currentVersion) {
            val timestamp = System.currentTimeMillis()

            val params = bundleOf(
                "previous_version"   to lastVersion,
                "new_version"        to currentVersion,
                "update_timestamp"   to timestamp
            )

            FirebaseAnalytics.getInstance(this).logEvent("app_update_event", params)
            // The same bundle goes to Firebase and IntegrationSDK.logToAmplitude before the stored
            // version is updated, so a throw here leaves the old version stored.
            IntegrationSDK.logToAmplitude(params, "app_update_event")

            prefs.edit { putString("last_version", currentVersion) }
            Log.d(
                "FireEventAnalytics",
                "Evento app_update enviado: $lastVersion -> $currentVersion"
            )
        }


    }

    /**
     * Runs only for a cached AdultMode that ValvaVioManager also allows; either early return
     * leaves the Facebook logger unset. Facebook is fully initialized once, guarded by
     * facebookLogger being null, with automatic app-event logging turned off.
     */
    fun initAppTracking() {
        if (consentConfig?.cachedMode != AgeControlManager.AgeMode.AdultMode) {
            Log.d("MyApp", "Tracking disabled - user is minor or age not resolved yet")
            return
        }
        if (!ValvaVioManager.isTrackingAllowed()) {
            Log.d("ValvaVio", "Tracking disabled for minor user")
            return
        }

        ValvaVioManager.ensureInitialized(
            this,
            com.drabenex.xmediator.core.di.u_2(5)
        )

        if (ValvaVioManager.facebookLogger == null) {
            FacebookSdk.setAutoInitEnabled(true)
            FacebookSdk.setAutoLogAppEventsEnabled(false)
            FacebookSdk.fullyInitialize()
            ValvaVioManager.facebookLogger = AppEventsLogger.newLogger(this)
        }
    }

    companion object {
        /**
         * Shared consent manager read throughout this class. While it is null, every age check
         * treats the user as not adult and the foreground age re-check is skipped.
         */
        var consentConfig: AgeControlManager? = null

        /**
         * On P and later this returns the platform process name. Earlier versions read the first
         * line of /proc/<pid>/cmdline. A read failure or a blank line returns "", which never
         * equals packageName, so onCreate then skips SDK init.
         */
        fun getCurrentProcessName(): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                return Application.getProcessName()
            try {
                BufferedReader(FileReader("/proc/" + Process.myPid() + "/cmdline")).use { reader ->
                    val name = reader.readLine()?.trim().orEmpty()
                    if (name.isNotEmpty())
                        return name
                }
            } catch (e: Exception) {
                // Ignore any errors.
            }
            return ""
        }
    }
}
