/*
 * Receives consent values as a listener and writes each one into the atomics shared by
 * ConsentResolver. The TC and AC setters also refresh the resolver's decoders, so later consent
 * queries reflect the new strings.
 */
package com.drabenex.xmediator.consent

import com.drabenex.xmediator.consent.domain.ConsentListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import tcf.TcStringDecoder

internal class ConsentStateUpdater(private val resolver: ConsentResolver) : ConsentListener {
    override fun setGdprApplies(gdprApplies: Int) {
        resolver.gdprApplies.set(gdprApplies)
    }

    override fun setTcString(tcString: String?) {
        resolver.tcString.set(tcString)
        val checker = resolver.tcDecoder
        // A null TC string clears the decoded vendor consent, so TC purpose checks no longer rest
        // on an earlier string.
        if (tcString == null) {
            checker.vendorConsent = null
        } else {
            // If decoding fails, the raw string has already been stored while vendorConsent keeps
            // its previous value, and the error is logged.
            runCatching {
                val vendorConsent = TcStringDecoder.decode(tcString)
                checker.vendorConsent = vendorConsent
            }.onFailure { error ->
                XMediatorLogger.error(Category.consent) { "Failed to decode TC string $tcString: ${error.message}" }
            }
        }
    }

    override fun setAcString(acString: String?) {
        resolver.acString.set(acString)
        val decoder = resolver.acDecoder
        // The text before the first "~" is the version. For example, "2~1.35.41" gives version "2"
        // and consent ids ["1", "35", "41"].
        when (val acTokens = acString?.split("~")) {
            null -> {
                decoder.version = null
                decoder.consentIds = null
            }
            else -> {
                if (acTokens.isNotEmpty()) {
                    decoder.version = acTokens[0]
                    // consentIds is read only from versions "1" or "2" that have a second
                    // token; otherwise it is cleared, so no ids of an earlier string remain.
                    if ((decoder.version == "1" || decoder.version == "2") && acTokens.size > 1) {
                        decoder.consentIds = acTokens[1].split(".")
                    } else {
                        decoder.consentIds = null
                    }
                } else {
                    XMediatorLogger.error(Category.consent) { "Invalid AC string: $acString" }
                }
            }
        }
    }

    override fun setUsPrivacy(usPrivacy: String?) {
        resolver.usPrivacy.set(usPrivacy)
    }
}
