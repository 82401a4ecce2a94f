/*
 * Shows the paywall in its view once the system-bar insets are known: the view is padded by them
 * and the paywall drawn with the fragment's products and event listener.
 */
package paywall

import androidx.core.graphics.Insets
import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUiFragment

class PaywallInsetsHandler(
    val fragment: PaywallUiFragment,
    val paywall: AdaptyPaywall,
    val view: AdaptyPaywallView,
    val viewConfig: AdaptyUI.LocalizedViewConfiguration,
    val eventListener: AdaptyUiDefaultEventListener
) : (Insets) -> Unit {

    override fun invoke(bars: Insets) {
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        view.showPaywall(viewConfig, fragment.products, eventListener)
        fragment.isLoaded = true
    }
}
