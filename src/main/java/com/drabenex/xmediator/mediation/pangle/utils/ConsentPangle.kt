/*
 * Passes the privacy values to the Pangle SDK: GDPR consent from the additional-consent string for
 * Pangle's vendor id, the do-not-sell flag as Pangle's PA consent (0 when the user opts out) and
 * the child-directed flag.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.Consent
import com.weldedor.android.xmediator.core.api.ConsentUtils

internal object ConsentPangle {
    fun gdprConsent(): Boolean? = Consent.vendorId?.let { ConsentUtils.hasAcConsent(it) }

    fun applyConsent(consent: Consent) {
        gdprConsent()?.let { PAGConfig.setGDPRConsent(if (it) 1 else 0) }
        consent.doNotSell?.let { PAGConfig.setPAConsent(if (it) 0 else 1) }
        consent.isChildDirected?.let { PAGConfig.setChildDirected(if (it) 1 else 0) }
        XMediatorLogger.debug(Category.loggerCategory) { "Consent applied: $consent" }
    }
}
