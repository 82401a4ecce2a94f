/*
 * Represents one network's outcome keyed by id: either success with name and versions, or a
 * missing adapter whose error defaults to "Adapter Missing".
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

sealed interface NetworkStatus {
    val id: String

    data class Successful(
        override val id: String,
        val name: String,
        val sdkVersion: String,
        val adapterVersion: String
    ) : NetworkStatus

    data class MissingAdapter(
        override val id: String,
        val name: String,
        val error: String = "Adapter Missing",
    ) : NetworkStatus
}
