/*
 * The outcome of looking an adapter up in the app: found with its SDK and adapter versions, or
 * missing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

sealed interface AdapterStatus {
    val id: String

    data class Successful(
        val adapterName: String,
        val sdkVersion: String,
        val adapterVersion: String,
    ) : AdapterStatus {
        override val id: String get() = adapterName
    }

    data class MissingAdapter(
        val adapterName: String,
    ) : AdapterStatus {
        override val id: String get() = adapterName
    }
}
