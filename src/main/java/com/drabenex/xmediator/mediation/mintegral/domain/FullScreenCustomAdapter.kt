/*
 * What the Mintegral interstitial and rewarded adapters hand their work to: one implementation per
 * way of loading (waterfall or from a bid token), chosen by CustomAdapterFactory.
 */
package com.drabenex.xmediator.mediation.mintegral.domain

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams

interface FullScreenCustomAdapter {
    fun load(activity: Activity, loadParams: MintegralLoadParams)
    fun setRewardListener(rewardListener: RewardListener?)
    fun destroy()
    fun isReady(): Boolean
    fun setLoadListener(loadListener: LoadableListener?)
    fun setShowListener(showListener: AdapterShowListener?)
    fun show()
}
