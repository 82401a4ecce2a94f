/*
 * Holds the latest consent values in atomics so they can be read from any thread, and answers
 * consent queries from them. At construction it creates a reader on a default-dispatcher coroutine
 * scope. A ConsentStateUpdater bound to this instance is used in two ways: it is passed to an
 * asynchronous load and added to the reader's listeners. Until values arrive, the string getters
 * return null and GDPR applies returns -1.
 */
package com.drabenex.xmediator.consent

import android.app.Application
import com.drabenex.xmediator.consent.domain.ConsentSource
import com.drabenex.xmediator.consent.infrastructure.AcConsentDecoder
import com.drabenex.xmediator.consent.infrastructure.DefaultConsentReader
import com.drabenex.xmediator.consent.infrastructure.PurposeConsentChecker
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/*
Resolves the SDK consents
-------------------------------------------------------
Keeps the TC String, AC String, GDPR Applies and US Privacy values shared by the CMP
and answers the Ad Providers consent queries from them
 */
internal class ConsentResolver(application: Application) : ConsentSource {
    private val consentReader: DefaultConsentReader
    val tcDecoder: PurposeConsentChecker
    val acDecoder: AcConsentDecoder
    val tcString = AtomicReference<String?>(null)
    val acString = AtomicReference<String?>(null)
    /**
     * -1 is the value before any setGdprApplies call.
     */
    val gdprApplies = AtomicInteger(-1)
    val usPrivacy = AtomicReference<String?>(null)

    init {
        val coroutineScope = CoroutineScope(CoroutineDispatchers().lazyDefault.value)
        consentReader = DefaultConsentReader(application, coroutineScope)
        tcDecoder = PurposeConsentChecker()
        acDecoder = AcConsentDecoder()
        val listener = ConsentStateUpdater(this)
        // The load runs asynchronously, so the constructor returns before any values are set, and
        // the listener is added to the reader's listeners right after the launch.
        coroutineScope.launch {
            consentReader.loadConsentValues(listener)
        }
        consentReader.listeners.add(listener)
    }

    override fun getTcString(): String? {
        return tcString.get()
    }

    override fun getGdprApplies(): Int {
        return gdprApplies.get()
    }

    override fun getUsPrivacy(): String? {
        return usPrivacy.get()
    }

    override fun getAcString(): String? {
        return acString.get()
    }

    /**
     * Returns null when no AC ids have been decoded. The provider id is compared as a decimal
     * string, so 35 matches "35".
     */
    override fun hasAcConsent(adProviderId: Int): Boolean? {
        return acDecoder.consentIds?.contains(adProviderId.toString())
    }

    override fun hasTcConsent(purposeId: Int): Boolean? {
        return tcDecoder.hasPurposeConsent(purposeId)
    }
}
