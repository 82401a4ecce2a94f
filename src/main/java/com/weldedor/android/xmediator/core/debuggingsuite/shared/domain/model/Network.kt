/*
 * A network the backend names for the debugging suite: its id, display name and icon address.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

data class Network(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val tcfVendorId: Int? = null,
    val acVendorId: Int? = null,
)
