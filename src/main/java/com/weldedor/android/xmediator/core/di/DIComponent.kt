/*
 * Builds the public ad-format facades and a few shared services, constructing a fresh object graph
 * on each provide call. For banner, native and the fullscreen formats, one event notifier is
 * created and handed both to the wrapper factory as its error notifier and to the facade, so both
 * sides hold the same notifier instance. Fullscreen formats also wrap their format-specific
 * factory in AutoLoadingAdFactory and take the capping engine from DependencyContainer. Only the
 * CMP dependencies are kept between calls, through a lazy value, while startWith just stores two
 * flags.
 */
package com.weldedor.android.xmediator.core.di

import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.drabenex.xmediator.core.domain.cmp.CmpProviderFactory
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.AppOpenFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.InterstitialFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.RewardedFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory
import kotlinx.coroutines.CoroutineScope

object DIComponent {

    /**
     * Built on the first provideCMPProviderService call and then reused, so every returned
     * CMPProviderService gets the same CoroutineDispatchers instance; Kotlin's default lazy mode
     * synchronizes that first creation.
     */
    private val cmpLazy = lazy {
        createCmpDependencies()
    }

    /**
     * Both flags are false until startWith runs.
     */
    internal var verbose: Boolean = false
    internal var test: Boolean = false

    /**
     * Each call overwrites both flags, so when it is called more than once the last values win.
     */
    fun startWith(
        test: Boolean,
        verbose: Boolean,
    ) {
        this.test = test
        this.verbose = verbose
    }

    /**
     * Returns a new BannerAds on every call; because the same notifier goes to the factory and the
     * facade, two BannerAds instances never share a notifier.
     */
    fun provideBannerAds(): BannerAds {
        val bannerEventNotifier = BannerEventNotifier()
        val bannerWrapperFactory = BannerWrapperFactory(
            errorNotifier = bannerEventNotifier,
        )
        return BannerAds(
            eventNotifier = bannerEventNotifier,
            bannerWrapperFactory = bannerWrapperFactory,
        )
    }

    /**
     * Same wiring as banners: one new NativeEventNotifier serves as both the factory's error
     * notifier and the facade's event notifier.
     */
    fun provideNativeAds(): NativeAds {
        val nativeEventNotifier = NativeEventNotifier()
        val nativeWrapperFactory = NativeWrapperFactory(
            eventNotifier = nativeEventNotifier,
        )
        return NativeAds(
            eventNotifier = nativeEventNotifier,
            wrapperFactory = nativeWrapperFactory,
        )
    }

    /**
     * A new coroutine scope is made for every tracker, while the reporter and event sink are read
     * from DependencyContainer holders at call time.
     */
    fun provideEventTracker(): EventTracker {
        return EventTracker(
            scope = CoroutineScope(CoroutineDispatchers().lazyDefault.value),
            purchaseEventTracker = DependencyContainer.appInfoHolder.value,
            adOpportunityEventTracker = DependencyContainer.impressionsDaoHolder.value
        )
    }

    /**
     * The interstitial wrapper factory is wrapped in AutoLoadingAdFactory before FullscreenAds
     * receives it; the capping engine is read from the DependencyContainer holder, the same holder
     * the rewarded and app-open builders read.
     */
    fun provideInterstitialAds(): InterstitialAds {
        val interstitialEventNotifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        val autoInterstitialFactory = AutoLoadingAdFactory(
            InterstitialFullscreenWrapperFactory(
                errorNotifier = interstitialEventNotifier,
            )
        )
        val fullscreenAds = FullscreenAds(
            factory = autoInterstitialFactory,
            cappingEngine = DependencyContainer.cappingEngineHolder.value
        )
        return InterstitialAds(
            eventNotifier = interstitialEventNotifier,
            interstitialAds = fullscreenAds
        )
    }

    /**
     * Same wiring as provideInterstitialAds, with the rewarded wrapper factory inside
     * AutoLoadingAdFactory.
     */
    fun provideRewardedAds(): RewardedAds {
        val rewardedEventNotifier = FullscreenEventNotifier<RewardedAds.Listener>()
        val autoRewardedFactory = AutoLoadingAdFactory(
            RewardedFullscreenWrapperFactory(
                errorNotifier = rewardedEventNotifier,
            )
        )
        val fullscreenAds = FullscreenAds(
            factory = autoRewardedFactory,
            cappingEngine = DependencyContainer.cappingEngineHolder.value
        )
        return RewardedAds(
            eventNotifier = rewardedEventNotifier,
            fullscreenAds = fullscreenAds
        )
    }

    /**
     * Same wiring again for app-open ads; despite its name, the local holds the
     * AutoLoadingAdFactory wrapper, not the bare wrapper factory.
     */
    fun provideAppOpenAds(): AppOpenAds {
        val appOpenEventNotifier = FullscreenEventNotifier<AppOpenAds.Listener>()
        val appOpenFullscreenWrapperFactory = AutoLoadingAdFactory(
            AppOpenFullscreenWrapperFactory(
                errorNotifier = appOpenEventNotifier,
            )
        )
        val fullscreenAds = FullscreenAds(
            factory = appOpenFullscreenWrapperFactory,
            cappingEngine = DependencyContainer.cappingEngineHolder.value
        )
        return AppOpenAds(
            notifier = appOpenEventNotifier,
            fullscreenAds = fullscreenAds
        )
    }

    /**
     * A new service each call, but the dispatchers argument is always the single cmpLazy instance.
     */
    fun provideCMPProviderService(): CMPProviderService {
        return CMPProviderService(CmpProviderFactory, cmpLazy.value)
    }

    private fun createCmpDependencies() = CoroutineDispatchers()
}
