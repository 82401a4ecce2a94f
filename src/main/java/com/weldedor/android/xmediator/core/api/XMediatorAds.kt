/*
 * Serves as the single static entry point of the SDK: each ad format and service is built from
 * DIComponent on first access and then kept for later reads, while consent, user properties and
 * initialization status are forwarded to XMediatorSdk. startWith first configures DIComponent with
 * the test and verbose flags, then initializes XMediatorSdk and wraps the caller's callback so
 * that completion is logged. @JvmStatic lets Java callers use these members as static fields and
 * methods.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.di.DIComponent

private val Category.Companion.xMediatorAdsInit: Category
    get() = Category("XMediatorAds")

/**
 * Class to retrieve an ad unit for use in your app.
 */
object XMediatorAds {

    /**
     * Returns an [AppOpenAds] instance. This instance respects its lifecycle and avoids holding strong references during runtime.
     * @return An [AppOpenAds] instance.
     */
    @JvmStatic
    val appOpen: AppOpenAds by lazy(XMediatorAds::provideAppOpen)

    /**
     * Returns an [BannerAds] instance. This instance respects its lifecycle and avoids holding strong references during runtime.
     * @return A [BannerAds] instance.
     */
    @JvmStatic
    val banner: BannerAds by lazy(XMediatorAds::provideBanner)

    /**
     * Returns a [CMPProviderService] instance. This instance respects its lifecycle and avoids holding strong references during runtime.
     *
     * @return A [CMPProviderService] instance.
     */
    @JvmStatic
    val CMPProvider: CMPProviderService by lazy(XMediatorAds::provideCmpProvider)

    /**
     * Returns an [EventTracker] instance. This instance respects its lifecycle and avoids holding strong references during runtime.
     * @return An [EventTracker] instance.
     */
    @JvmStatic
    val eventTracker: EventTracker by lazy(XMediatorAds::provideEventTracker)

    /**
     * Returns an [InterstitialAds] instance. This instance respects its lifecycle and avoids holding strong references during runtime.
     * @return An [InterstitialAds] instance.
     */
    @JvmStatic
    val interstitial: InterstitialAds by lazy(XMediatorAds::provideInterstitial)

    /**
     * Returns an [NativeAds] instance. This instance respects its lifecycle and avoids holding strong references during runtime.
     * @return A [NativeAds] instance.
     */
    @JvmStatic
    val native: NativeAds by lazy(XMediatorAds::provideNative)

    /**
     * Returns an [RewardedAds] instance. This instance respects its lifecycle and avoids holding strong references during runtime.
     * @return A [RewardedAds] instance.
     */
    @JvmStatic
    val rewarded: RewardedAds by lazy(XMediatorAds::provideRewarded)

    /**
     * Informs the SDK that the consent of the user.
     */
    @JvmStatic
    var consentInformation: ConsentInformation
        get() = XMediatorSdk.getConsentInformation()
        set(value) {
            // Only the setter logs; reading consentInformation goes straight to XMediatorSdk
            // without a log entry.
            XMediatorLogger.info(Category.xMediatorAdsInit) { "Called #setConsentInformation" }
            XMediatorSdk.setConsentInformation(value)
        }

    /**
     * Informs the SDK of the user's properties.
     */
    @JvmStatic
    var userProperties: UserProperties
        get() {
            XMediatorLogger.info(Category.xMediatorAdsInit) { "Called #getUserProperties" }
            return XMediatorSdk.getUserProperties()
        }
        set(value) {
            XMediatorLogger.info(Category.xMediatorAdsInit) { "Called #setUserProperties" }
            // The value goes through setUserProperties rather than a property assignment, while
            // the getter reads XMediatorSdk.userProperties directly.
            XMediatorSdk.setUserProperties(value)
        }

    /**
     * Reads XMediatorSdk each time with no caching or logging, so it always shows the current
     * initialization state.
     */
    @JvmStatic
    val isInitialized: Boolean
        get() = XMediatorSdk.isInitialized()

    /**
     * Opens the SDK's debugging suite.
     * @param context The Android context.
     */
    @JvmStatic
    fun openDebuggingSuite(context: Context) {
        // Passes the context straight on, with nothing logged and no initialization check here.
        XMediatorSdk.openDebuggingSuite(context)
    }

    /**
     * Starts the XMediator provider with the specified application key and initialization callback.
     * @param activity The activity used to start the SDK.
     * @param appKey The application key for the XMediator provider.
     * @param initCallback The callback to receive the initialization result.
     */
    @JvmStatic
    fun startWith(
        activity: Activity,
        appKey: String,
        initCallback: (InitResult) -> Unit
    ) {
        // Uses a fresh default InitSettings, so test and verbose take InitSettings' default
        // values.
        startWith(activity, appKey, InitSettings(), initCallback)
    }

    /**
     * Starts the XMediator provider with the specified application key, initialization settings, and initialization callback.
     * @param activity The activity used to start the SDK.
     * @param appKey The application key for the XMediator provider.
     * @param initSettings The initialization settings.
     * @param initCallback The callback to receive the initialization result.
     */
    @JvmStatic
    fun startWith(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit
    ) {
        // Runs before XMediatorSdk.initialize, so DIComponent has received the test and verbose
        // flags before SDK initialization begins.
        DIComponent.startWith(initSettings.test, initSettings.verbose)

        // The caller's callback is wrapped so that every InitResult, whether success or failure,
        // first produces an "Init finished" log entry.
        XMediatorSdk.initialize(activity, appKey, initSettings, { result: InitResult ->
            XMediatorLogger.info(Category.xMediatorAdsInit) {
                "Init finished, test:" + initSettings.test + ", verbose: " + initSettings.verbose
            }
            // The result is passed on unchanged, after the completion log entry.
            initCallback(result)
        })
        // This entry is written after initialize returns, so whether it comes before or after
        // "Init finished" depends on when XMediatorSdk runs the callback.
        XMediatorLogger.info(Category.xMediatorAdsInit) {
            "Called #startWith, test:" + initSettings.test + ", verbose: " + initSettings.verbose
        }
    }

    /**
     * Each provider backs a lazy delegate declared above, so it runs on the first read of its
     * property; with Kotlin's default synchronized lazy, concurrent first reads get the same
     * instance, and an initializer that throws is tried again on the next read.
     */
    private fun provideAppOpen() = DIComponent.provideAppOpenAds()

    private fun provideBanner() = DIComponent.provideBannerAds()

    private fun provideCmpProvider() = DIComponent.provideCMPProviderService()

    private fun provideEventTracker() = DIComponent.provideEventTracker()

    private fun provideInterstitial() = DIComponent.provideInterstitialAds()

    private fun provideNative() = DIComponent.provideNativeAds()

    /**
     * The RewardedAds built here is the single instance that XMediatorAds.rewarded returns for the
     * rest of the process.
     */
    private fun provideRewarded() = DIComponent.provideRewardedAds()
}
