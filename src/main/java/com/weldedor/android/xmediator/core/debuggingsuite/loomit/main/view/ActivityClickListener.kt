/*
 * Routes a click by its mode: mode 0 opens privacy settings on the debugging-suite activity, and
 * any other mode runs the word-of-the-day reveal on the host activity. The reveal checks premium
 * status first, then ad consent, then the play limit, and only then swaps in a fresh rewarded-ad
 * listener and shows a rewarded ad. Each branch casts the activity to the type its mode expects,
 * so pairing a mode with the wrong activity throws ClassCastException.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import ads.RumEventMeta
import app.util.AdConsentHelper
import util.getPrefs
import util.isPremium
import util.showToast
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUi
import com.weldedor.android.xmediator.core.api.XMediatorAds
import ralteto.listeners.RewardedAdListener2

/**
 * One instance serves one activity, and its mode is fixed for the instance's whole life.
 */
class ActivityClickListener(
    val activity: Activity,
    val mode: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            // The clicked view is passed along unchanged, even when it is null.
            0 -> LoomitDebuggingSuiteActivity.openPrivacySettings(activity as LoomitDebuggingSuiteActivity, v)
            else -> {
                (activity as RalteToActivity).run {
                    // Premium users skip ads entirely and get the letter hint at once.
                    if (isPremium()) {
                        highlightRandomLetter()
                        return@run
                    }
                    if (!AdConsentHelper.areAdsAllowed(this)) {
                        showToast(getString(2132017461))
                        return@run
                    }
                    // With maxPlays set to 3, a stored count of 3 sends the user to the paywall
                    // instead of the ad.
                    val count = getPrefs().getInt("word_of_the_day_played_count")
                    val maxCount = maxPlays
                    if (count >= maxCount) {
                        val intent = Intent(this, PaywallUi::class.java)
                        intent.putExtra("paywall_type", "menu")
                        intent.putExtra("paywall_from", "word_of_the_day_reveal")
                        startActivity(intent)
                        return@run
                    }
                    isBusy = false
                    updateNextButton()
                    binding.revealButton.text = getString(2132017627)
                    // When the ad SDK has not been initialized, no listener is registered and no
                    // ad is requested.
                    if (!RumEventMeta.isInitialized) {
                        Log.w("RalteTo", "XMediator not initialized")
                        updateNextButton()
                        return@run
                    }
                    // The old listener is removed before the new one is added, so only one
                    // listener per screen receives rewarded-ad callbacks.
                    val previousListener = helper
                    if (previousListener != null) {
                        XMediatorAds.getRewarded().removeListener(previousListener)
                    }
                    val rewardedListener = RewardedAdListener2(this)
                    helper = rewardedListener

                    XMediatorAds.getRewarded().addListener(rewardedListener)

                    // If the placement is not ready, nothing is shown and the button state stays
                    // as set above.
                    if (XMediatorAds.getRewarded().isReady("V14JDR38HLS76HY0")) {
                        if (XMediatorAds.getRewarded().isReady("V14JDR38HLS76HY0")) {
                            XMediatorAds.getRewarded().show("V14JDR38HLS76HY0", this, "rewarded-tip-ad")
                        } else {
                            updateNextButton()
                        }
                    }
                }
            }
        }
    }

}
