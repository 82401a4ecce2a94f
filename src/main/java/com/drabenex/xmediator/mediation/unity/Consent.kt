/*
 * Holds optional private consent fields next to a shared, mutable companion integer that starts as
 * null.
 */
package com.drabenex.xmediator.mediation.unity

internal data class Consent(
    private val doNotSell: Boolean? = null,
    private val isChildDirected: Boolean? = null,
    private val economicArea: String? = null,
) {

    companion object {
        var vendorId: Int? = null
    }
}
