/*
 * Runs the app's launch sequence. onCreate installs a new AgeControlManager as the shared
 * MyApp.consentConfig and resolves the age mode asynchronously. It passes the result to
 * handleAdState, which either shows a dialog or calls initSdksAndConsent. That method starts the
 * splash animation, requests consent for non-premium users with the under-age tag taken from the
 * cached age mode, and fetches remote config. startMediation and navigateNext use the initDone and
 * readyToNavigate flags; navigateNext picks language selection, onboarding or the main screen from
 * stored preferences. Play in-app update checks run in onResume and checkForAppUpdate.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import app.media.event.i
import androidx.camera.core.processing.k
import androidx.media3.common.h0_2
import app.ads.XMediatorManager
import app.ads.ConsentInfoUpdateListener
import app.ads.ConsentManager
import app.config.RemoteConfig
import app.databinding.AnimationBindingBase
import app.dispatch.MediationInitFunction
import app.splash.AppUpdateInfoHandler
import app.update.UpdateCheckFailureListener
import androidx.activity.result.SplashCompleteListener
import androidx.camera.video.internal.audio.ResolverCallback
import androidx.navigation.internal.AgeModeLogger
import app.splash.ConsentListener
import app.splash.FinishDialogClickListener
import app.splash.RetryDialogClickListener
import app.util.AnalyticsEvent
import app.util.FirstSessionEventLogger
import app.util.LogEventManager
import app.util.PrefsStore
import app.util.SingularDeepLinkHandler
import app.util.getPrefs
import app.util.isPremium
import prilator.AgeControlManager
import prilator.AgeDialogs
import com.drabenex.xmediator.consent.infrastructure.DispatchFunction0
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.alvolor.all.languages.translator.free.voice.translation.BaseActivity
import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.alvolor.all.languages.translator.free.voice.translation.activities.localization.SelectLanguageActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity

/**
 * Splash screen that resolves the age mode, requests consent, starts ad mediation
 * and routes to the next screen.
 */
class SplashActivity : BaseActivity() {
    lateinit var binding: AnimationBindingBase
    /**
     * Set to true as soon as startMediation runs, for premium and non-premium users alike.
     */
    var initDone = false
    /**
     * Read by startMediation: a premium user is sent on from there only when this is already true.
     */
    var readyToNavigate = false
    var splashShown = false
    /**
     * Created in onCreate; onResume and checkForAppUpdate both read it, so neither may run before
     * onCreate.
     */
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Stays non-null after the first consent request, so the null check in initSdksAndConsent
     * stops a second request from the same activity instance.
     */
    var consentForm: ConsentManager? = null
    /**
     * Same instance as MyApp.consentConfig, assigned in onCreate before the age mode resolves; the
     * !! reads in handleAdState depend on that order.
     */
    var adManager: AgeControlManager? = null
    val logEventManager: LogEventManager = LogEventManager.getInstance()

    /**
     * Matched in onActivityResult; a non-OK result carrying this code reruns checkForAppUpdate.
     */
    val updateRequestCode = 1001

    init {
        // Registered in the initializer because activity result launchers must be registered
        // before the activity reaches STARTED; a non-OK result reruns the update check.
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                checkForAppUpdate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen flags are set before the content view is attached.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = AnimationBindingBase.inflate(layoutInflater)
        setContentView(binding.root)

        appUpdateManager = AppUpdateManagerFactory.create(this)

        // Each creation of the splash replaces any earlier shared config, so other code reading
        // MyApp.consentConfig sees this new manager.
        MyApp.consentConfig = AgeControlManager(applicationContext)
        MyApp.consentConfig?.navigationState = AgeModeLogger(1)
        adManager = MyApp.consentConfig
        // The callback hands the resolved mode to handleAdState.
        adManager!!.resolveAgeModeWithConfigAsync { resolvedMode ->
            handleAdState(resolvedMode)
        }
        // Deep links are handled here and again in onNewIntent, so a link delivered to an already
        // running instance is also processed.
        handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    // Starts ad mediation for non-premium users; premium users go straight on once navigation is allowed.
    fun startMediation() {
        initDone = true
        if (!isPremium(this)) {
            // The same ready callback is used whether mediation was already initialised or is
            // started now, so both paths continue the same way.
            val onMediationReady = DispatchFunction0(this, 10)
            if (XMediatorManager.isInitialized) {
                onMediationReady.invoke()
            } else {
                val properties = UserProperties()
                // Starts mediation with test and verbose modes off, empty user properties and CMP
                // automation enabled; MediationInitFunction wraps the ready callback for
                // completion.
                XMediatorAds.startWith(
                    this,
                    "YOUR_XMEDIATOR_APP_KEY",
                    InitSettings.Builder()
                        .setClientVersion("2.4.0")
                        .setTest(false)
                        .setVerbose(false)
                        .setUserProperties(properties)
                        .setConsentInformation(ConsentInformation(isCMPAutomationEnabled = true))
                        .build(),
                    MediationInitFunction(onMediationReady, 2)
                )
            }
        } else if (readyToNavigate) {
            // Premium users skip mediation entirely and move on only if navigation is already
            // allowed.
            navigateNext()
        }
    }

    /**
     * Checks cases in order. A null mode goes straight to initSdksAndConsent; a pending mode value
     * shows the error dialog; BlockedMode shows the age dialog; a cached value of 4 shows a
     * confirm dialog; anything else initialises SDKs. Example: AdultMode, no pending value,
     * cachedModeValue 4 gives the app_delete_msg dialog and no SDK initialisation.
     */
    fun handleAdState(resolvedMode: AgeControlManager.AgeMode?) {
        if (resolvedMode != null) {
            // There is active state; -11 means no pending value
            val value = if (adManager!!.pendingModeValue != null) {
                adManager!!.pendingModeValue!!
            } else -11

            if (value != -11) {
                // Show error dialog with retry
                val index = adManager!!.pendingModeIndex
                // On this branch no SDK, consent or animation work starts; the dialog receives the
                // pending value and a retry listener holding the resolved mode.
                AgeDialogs.showErrorDialog(
                    this,
                    value,
                    RetryDialogClickListener(this@SplashActivity, resolvedMode)
                )
            } else {

                when {
                    resolvedMode is AgeControlManager.AgeMode.BlockedMode -> {
                        // Blocked users get only the age dialog, so initSdksAndConsent is not
                        // called and no consent request or remote config fetch happens.
                        AgeDialogs.showAgeDialog(this, 3)
                    }
                    adManager!!.cachedModeValue != null -> {
                        when (adManager!!.cachedModeValue) {
                            4 -> {
                                val message = getString(R.string.app_delete_msg)
                                AgeDialogs.showConfirmDialog(this, message, FinishDialogClickListener(this))
                            }
                            else -> {
                                // Normal mode, proceed with SDK initialization
                                initSdksAndConsent()
                            }
                        }
                    }
                    else -> {
                        // No cached value falls back to normal initialisation.
                        initSdksAndConsent()
                    }
                }
            }
        } else {
            // No pending decision, proceed normally
            initSdksAndConsent()
        }
    }

    fun handleDeepLink(intent: Intent?) {
        SingularDeepLinkHandler.handleDeepLink(this, intent)
    }

    /**
     * Posts a runnable built from this activity to the main looper after 100 ms.
     */
    fun scheduleNextStep() {
        Handler(Looper.getMainLooper()).postDelayed(k(this, 7), 100L)
    }

    /**
     * Returns early if the activity is finishing or destroyed, since delayed posts can arrive
     * after that. Checks run in a fixed order: language, then onboarding, then main. For example,
     * a user with is_selected_language true but is_onboarding_new false goes to
     * OnboardingActivity.
     */
    fun navigateNext() {
        if (isFinishing || isDestroyed) return
        if (!PrefsStore.getInstance(this).getBoolean("is_selected_language")) {
            startActivity(Intent(this, SelectLanguageActivity::class.java))
            finish()
        } else if (!PrefsStore.getInstance(this).getBoolean("is_onboarding_new")) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
        } else {
            val intent = Intent(this, MainActivity::class.java).apply {
                // Passed as the string "false", not a boolean, so the receiver has to read it as a
                // String extra.
                putExtra("is_ad_show", "false")
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and
                // removes activities above it, instead of stacking a new copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

            startActivity(intent)
            finish()
        }
    }

    fun initSdksAndConsent() {
        val remoteConfig = RemoteConfig.getInstance()

        // Sets inter_ad_showing to true before any consent or remote config work starts.
        getPrefs(this).putBoolean("inter_ad_showing", true)
        binding.animationView.playAnimation()
        FirstSessionEventLogger.logFirstSessionEvent(this, "fo_splsh_actvty_shown")


        // Consent is requested only for non-premium users, and at most once per activity instance.
        if (!isPremium(this) && consentForm == null) {

            consentForm = ConsentManager.getInstance(this)

            FirstSessionEventLogger.logFirstSessionEvent(this, "fo_consent_requested")

            // consent_shown is written before the request result is known, so it is true even if
            // the request later fails.
            PrefsStore.getInstance(this).putBoolean("consent_shown", true)
            consentForm?.apply {
                val consentListener = ConsentListener(this@SplashActivity)

                // The debug settings are built with no test devices or debug geography added.
                val debugSettings = ConsentDebugSettings.Builder(this@SplashActivity)
                    .build()
                // Without a cached mode the user counts as adult; only MinorMode sets the
                // under-age tag to true.
                val currentMode = MyApp.consentConfig?.cachedMode ?: AgeControlManager.AgeMode.AdultMode
                val isUnderAge = currentMode is AgeControlManager.AgeMode.MinorMode
                val params =
                    ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings)
                        .setTagForUnderAgeOfConsent(isUnderAge)
                        .build()

                val successListener =
                    ConsentInfoUpdateListener(this,this@SplashActivity, consentListener)
                val failureListener = h0_2(consentListener)

                // Success and failure both report back to the same ConsentListener, through the
                // two wrapper listeners.
                consentInformation.requestConsentInfoUpdate(
                    this@SplashActivity,
                    params,
                    successListener,
                    failureListener
                )
            }
        }

        // Remote config is fetched for every user, premium or not; the completion listener is
        // built from this activity.
        remoteConfig.fetchAndActivate().addOnCompleteListener(i(this, 4))

        // Facebook SDK settings: advertiser ID collection is turned on, debug mode is turned off
        // and request logging is added.
        Log.i("FacebookSDK", "init FacebookSDK")
        // Initialize Facebook SDK
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.setIsDebugEnabled(false) // Disable debug mode in production
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS)


        // When is_first_open is false, a second fetch is made with its own completion listener.
        // Otherwise the stored remote config variant is logged immediately as the onboarding
        // variant with the app-open event.
        if (!PrefsStore.getInstance(this).getBoolean("is_first_open")) {
            RemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(SplashCompleteListener(this))
        } else {
            val xx = RemoteConfig.getInstance().getVariant().toString()
            val value = AnalyticsEvent.AppOpenEvent.instance
            logEventManager.logOnboardingVariant(this, xx, value)
            Log.d("Heyy", "onboarding_variant")
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. A flexible update that has finished downloading is installed with
        // completeUpdate, which restarts the app.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                val flexibleUpdate =
                    appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)

                if (flexibleUpdate) {
                    val resumeFlexible =
                        appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED
                    if (resumeFlexible) {
                        // Any exception from completeUpdate is swallowed, so the splash keeps
                        // running.
                        try {
                            appUpdateManager?.completeUpdate()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying updateRequestCode are handled here; a cancelled or failed flow
        // triggers another update check.
        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) {
                checkForAppUpdate()
            }
        }
    }

    /**
     * Success goes to AppUpdateInfoHandler and failure to a listener built from this activity.
     * Separately, a runnable is posted after 5000 ms, so it runs whether or not the query ever
     * completes.
     */
    fun checkForAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(ResolverCallback(AppUpdateInfoHandler(this)))
            .addOnFailureListener(UpdateCheckFailureListener { scheduleNextStep() })

        Handler(Looper.getMainLooper()).postDelayed(androidx.work.c_2(this, 7), 5000)
    }

    companion object {
        /**
         * Goes on from the consent step: starts ad mediation and runs the update check, which
         * leads on to the next screen.
         */
        fun initAndNavigate(activity: SplashActivity) {
            activity.startMediation()
            activity.checkForAppUpdate()
        }
    }
}
