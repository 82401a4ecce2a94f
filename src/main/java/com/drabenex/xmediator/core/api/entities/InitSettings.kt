/*
 * Settings the host app passes to the SDK's start: its own version, test and verbose modes, the
 * user's properties and the consent information collected so far. Java callers use the Builder.
 */
package com.drabenex.xmediator.core.api.entities

data class InitSettings @JvmOverloads constructor(
    val clientVersion: String? = null,
    val test: Boolean = false,
    val verbose: Boolean = false,
    val userProperties: UserProperties? = null,
    val consentInformation: ConsentInformation? = null,
) {
    class Builder {
        private var clientVersion: String? = null
        private var test: Boolean = false
        private var verbose: Boolean = false
        private var userProperties: UserProperties? = null
        private var consentInformation: ConsentInformation? = null

        fun setClientVersion(clientVersion: String) = apply { this.clientVersion = clientVersion }
        fun setTest(test: Boolean) = apply { this.test = test }
        fun setVerbose(verbose: Boolean) = apply { this.verbose = verbose }
        fun setUserProperties(userProperties: UserProperties) = apply { this.userProperties = userProperties }
        fun setConsentInformation(consentInformation: ConsentInformation) =
            apply { this.consentInformation = consentInformation }

        fun build() = InitSettings(clientVersion, test, verbose, userProperties, consentInformation)
    }
}
