/*
 * Parses untyped initialization parameters into GoogleInitParams, reading two flags and the
 * consent values from fixed keys.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

internal data class GoogleInitParams(val initializeAdapters: Boolean, val consent: Consent2) {

    object Parser {

        fun fromMap(params: Map<String, Any?>): GoogleInitParams {
            // Flags are read through toString and toBoolean, so only a case-insensitive "true"
            // counts; the number 1, "yes" or a missing key all give false.
            return params.let { map ->
                val initializeAdapters =
                    map["initialize_adapters"]?.toString()
                        ?.toBoolean()
                        ?: false

                // Adapter initialization is enabled if either of the two keys is true.
                val enableMediationInitialization =
                    map["enable_mediation_initialization"]?.toString()
                        ?.toBoolean()
                        ?: false

                // Consent flags must already be Booleans, so a string "true" becomes null, while
                // the economic area accepts any value as its text.
                val consentParams =
                    Consent2(
                        map["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                        map["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                        map["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                        map["com_drabenex_xmediator_economic_area"]?.toString(),
                        map["reset_consent"] as? Boolean,
                    )

                GoogleInitParams(
                    initializeAdapters = initializeAdapters || enableMediationInitialization,
                    consent = consentParams
                )
            }
        }
    }
}
