/*
 * Builds a log message or records a purchase from an untyped target, with the integer kind
 * choosing the branch. Because the class implements () -> Any, an instance can be passed anywhere
 * a zero-argument function returning Any is expected. Kinds 0 to 4 cast the target to one SDK type
 * and return a String. Any other kind treats the target as a paywall product, writes a debug log,
 * reports the purchase and returns Unit.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import android.util.Log
import valvavio.ValvaVioManager
import com.adapty.models.AdaptyPaywallProduct
import com.applovin.mediation.MaxError
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdValue
import com.unity3d.mediation.LevelPlayAdInfo
import io.bidmachine.utils.BMError
import java.util.Currency
import util.purchaseData
import xn.y_2

/**
 * Shared callback body; [kind] selects which message is built (or which purchase is tracked)
 * from [target].
 */
internal class AdEventLogger(val target: Any?, val kind: Int) : () -> Any {
    /**
     * Each branch uses a non-nullable cast, so a null target, or a target whose type does not
     * match the kind, throws ClassCastException when the function is invoked.
     */
    override fun invoke(): Any = when (kind) {
        0 -> HostSwitchInterceptor.Companion.requestMessage(target as y_2)
        1 -> "Failed: ${(target as MaxError).waterfall}"
        2 -> {
            val value = target as AdValue
            "onPaidEvent: currencyCode=${value.currencyCode}, precisionType=${value.precisionType}, valueMicros=${value.valueMicros}"
        }
        3 -> "~Banner onAdClicked: ${target as LevelPlayAdInfo}"
        4 -> {
            val error = target as BMError
            "onRequestFailed: Banner ${error.code}-${error.message}"
        }
        else -> {
            val product = target as AdaptyPaywallProduct
            val amount = product.price.amount.toString()
            val price = product.price
            // Currency.getInstance throws IllegalArgumentException for a code that is not a valid
            // ISO 4217 currency, and that happens before anything is logged.
            val currency = Currency.getInstance(price.currencyCode)
            Log.d(
                "ValvaVio",
                "Track Facebook event: %s --trackTTEvent trackMetaPurchase - amount: " + amount +
                    " - currency: " + currency + " - purchaseData: " + purchaseData(product)
            )
            val logger: AppEventsLogger? = ValvaVioManager.facebookLogger
            // When no Facebook logger is set, the purchase is not reported, but the debug log
            // above has already been written.
            if (logger != null) {
                logger.logPurchase(
                    product.price.amount,
                    Currency.getInstance(product.price.currencyCode),
                    purchaseData(product)
                )
            }
            // Returns Unit so this branch still gives the when expression a value of type Any.
            Unit
        }
    }
}
