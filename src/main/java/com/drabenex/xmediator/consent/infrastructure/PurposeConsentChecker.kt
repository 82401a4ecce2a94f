/*
 * Answers whether the stored vendor consent grants a given purpose index. It returns null when no
 * consent is set, or when reading fails, in which case it logs the error.
 */
package com.drabenex.xmediator.consent.infrastructure

import com.drabenex.xmediator.consent.consent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import tcf.TcString
import tcf.TcStringDecodeException

class PurposeConsentChecker {
    var vendorConsent: TcString? = null

    // A negative index counts as no consent; a missing value gives null.
    fun hasPurposeConsent(i: Int): Boolean? = try {
        vendorConsent?.purposesConsent()?.let { if (i < 0) false else it.get(i) }
    } catch (exception: TcStringDecodeException) {
        XMediatorLogger.error(Category.consent) { "Error reading purpose consent: ${exception.message}" }
        null
    }
}
