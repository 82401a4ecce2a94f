/*
 * Passes AppLovin banner clicks to the owning adapter's showListener after logging them; when no
 * listener is set, the click is only logged.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdClickForwarder(
    private val owner: AppLovinBannerAdapter
) : AppLovinAdClickListener {
    override fun adClicked(ad: AppLovinAd?) {
        XMediatorLogger.debug(Category.applovinTag) { "AppLovin banner adClicked(ad)" }
        owner.showListener?.onClicked()
    }
}
