/*
 * The parts of Google's additional-consent string: its version and the ids of the ad technology
 * providers the user consented to.
 */
package com.drabenex.xmediator.consent.infrastructure

class AcConsentDecoder {
    var version: String? = null
    var consentIds: List<String>? = null
}
