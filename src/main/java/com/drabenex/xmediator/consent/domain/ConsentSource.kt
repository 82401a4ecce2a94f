/*
 * The IAB consent signals the SDK and its networks read: TCF string and purpose consent, Google's
 * additional-consent string and provider consent, GDPR applicability (-1 unknown, 0 no, 1 yes) and
 * the US privacy string; and the listener that receives their changes.
 */
package com.drabenex.xmediator.consent.domain

interface ConsentSource {
    fun getTcString(): String?
    fun getGdprApplies(): Int
    fun getUsPrivacy(): String?
    fun getAcString(): String?
    fun hasAcConsent(adProviderId: Int): Boolean?
    fun hasTcConsent(purposeId: Int): Boolean?
}

interface ConsentListener {
    fun setGdprApplies(gdprApplies: Int)
    fun setTcString(tcString: String?)
    fun setAcString(acString: String?)
    fun setUsPrivacy(usPrivacy: String?)
}
