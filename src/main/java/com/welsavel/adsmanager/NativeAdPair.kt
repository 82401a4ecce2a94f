package com.welsavel.adsmanager

import android.content.Context
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.facebook.ads.NativeAd

import j.h.b.c
import k.e.b.a.a.s.NativeAdAM

import unnamed.PopulateRunnable

/**
 * Holds at most one loaded native ad from either source; when both are set, populate uses only
 * nativeAM.
 */
@Keep
data class NativeAdPair(var nativeAM: NativeAdAM? = null, var nativeFB: NativeAd? = null) {

    /**
     * @return true if ad is loaded
     */
    fun isLoaded(): Boolean = nativeAM != null || nativeFB != null

    /**
     * Populate ad to given FrameLayout
     * @param context is context used to build the ad view
     * @param resId is native ad layout
     * @param layout is layout where to populate
     */
    fun populate(context: Context, resId: Int, layout: FrameLayout?) {
        // nativeAM is checked first, so it wins over nativeFB; with neither set, nothing is shown.
        if (nativeAM != null) {
            val adView = c.F(context, resId)
            if (adView != null && layout != null)
                // Posting defers filling the layout until the view's message queue runs; a null
                // view or null layout skips it silently.
                layout.post(PopulateRunnable(0, adView, this, layout))
        } else if (nativeFB != null) {
            val adView = c.E(context, resId)
            if (adView != null && layout != null)
                layout.post(PopulateRunnable(1, adView, this, layout))
        }
    }
}
