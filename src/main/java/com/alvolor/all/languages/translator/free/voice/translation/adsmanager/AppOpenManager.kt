/*
 * Shows an app-open ad whenever the app process comes back to the foreground, and keeps one loaded
 * ad ready for that moment. The class registers for per-activity lifecycle callbacks, which track
 * the activity an ad can be shown on while skipping the splash and ad screens. It also observes
 * process start events. On each start it checks the ads-disabled and stored flags, then either
 * shows the cached ad or asks for a new one. Load and show results go to AppOpenLoadCallback and
 * AppOpenContentCallback, which both receive this manager.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adsmanager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import adcallbacks.AppOpenContentCallback
import adcallbacks.AppOpenLoadCallback
import helpers.AdsHelper
import storage.ConfigStore
import java.util.Date

class AppOpenManager(myApp: MyApp) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {

    /**
     * Null means no ad is cached, and isAdAvailable then reports false.
     */
    var appOpenAd: AppOpenAd? = null
    var isShowingAd = false
    val adUnitId: String
    var loadCallback: AppOpenLoadCallback? = null
    var loadTime: Long = 0
    var currentActivity: Activity? = null
    var myApp: MyApp
    var adTag: String = ""
        get() = field
        set(value) {
            field = value
        }

    init {
        this.myApp = myApp
        adUnitId = myApp.getString(R.string.mm_app_open)
        // Activity tracking begins at construction, but currentActivity stays null until an
        // activity other than the splash or ad screen is created, started or resumed.
        myApp.registerActivityLifecycleCallbacks(this)
        val lifecycleOwner = ProcessLifecycleOwner.get()
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(this)
    }

    fun loadAd() {

        if (isAdAvailable()) {
            return
        }
        loadCallback = AppOpenLoadCallback(this)
        val request: AdRequest = AdRequest.Builder().build()
        try {
            // No request is made without a tracked activity, so a start event while only the
            // splash screen is visible loads nothing.
            if (currentActivity != null) {
                AppOpenAd.load(myApp, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!)
            }
        } catch (e: Exception) {
        }
    }

    // A loaded ad is considered usable for four hours.
    fun isAdAvailable(): Boolean {
        // The limit is 4 × 3,600,000 = 14,400,000 ms. An ad loaded 14,400,001 ms ago counts as
        // unavailable, and onStart then reloads instead of showing it.
        return appOpenAd != null && (Date().time - loadTime < 4 * 3600000L)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity is SplashActivity || activity is AdActivity) return
        this.currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is SplashActivity || activity is AdActivity) return
        this.currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is SplashActivity || activity is AdActivity) return
        this.currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Unlike the other callbacks, this one clears the activity for every activity, including
     * splash and ad screens. There is then no target until another activity resumes.
     */
    override fun onActivityPaused(activity: Activity) {
        this.currentActivity = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is SplashActivity || activity is AdActivity) return
        this.currentActivity = null
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {


        // Both flags are read fresh on every start. While an interstitial is flagged as showing,
        // the app-open ad is neither shown nor loaded.
        if (!AdsHelper.isAdsDisabled(myApp) && !ConfigStore.getInstance(myApp).getBoolean("inter_ad_showing")) {
            if (!ConfigStore.getInstance(myApp).getBoolean("isOutside")) {
                if (!isShowingAd && isAdAvailable()) {
                    val fullScreenContentCallback: FullScreenContentCallback = AppOpenContentCallback(this)
                    appOpenAd?.let {
                        appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback

                        // If the ad is ready but no usable activity is tracked, nothing is shown
                        // and no new load starts.
                        if (currentActivity != null && currentActivity !is SplashActivity){
                            appOpenAd!!.show(currentActivity!!)
                        }
                    }

                } else {
                    try {
                        loadAd()
                    } catch (e: Exception) {
                    }
                }
            } else {
                // The isOutside flag suppresses exactly one start event. Resetting it lets the
                // next return to the foreground proceed normally.
                ConfigStore.getInstance(myApp).putBoolean("isOutside", false)
            }
        }

    }

}
