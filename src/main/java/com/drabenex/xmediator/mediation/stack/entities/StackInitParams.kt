/*
 * Groups a seller ID, optional store URL and ID, consent settings, and test and verbose flags.
 */
package com.drabenex.xmediator.mediation.stack.entities

data class StackInitParams(
    val sellerId: String,
    val storeUrl: String?,
    val storeId: String?,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean
) {
    companion object
}
