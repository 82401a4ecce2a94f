/*
 * Answers whether the stored vendor consent grants a given purpose index. It returns null when no
 * consent is set, or when reading fails, in which case it logs the error.
 */
package com.drabenex.xmediator.consent.infrastructure

import com.drabenex.xmediator.consent.consent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class PurposeConsentChecker {
    var vendorConsent: mc.b_2? = null

    // A negative index counts as no consent; a missing value gives null.
    fun hasPurposeConsent(i: Int): Boolean? = try {
        (vendorConsent?.a() as oc.c_2?)?.let { if (i < 0) false else it.a.get(i) }
    } catch (exception: nc.c_2) {
        XMediatorLogger.error(Category.consent, androidx.navigation.internal.p_2(exception, 1))
        null
    }
}
