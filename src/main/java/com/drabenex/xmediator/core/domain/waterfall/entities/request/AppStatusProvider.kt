/*
 * Gives the device the SDK runs on, as its reports describe it.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.request

internal fun interface AppStatusProvider {
    fun getDevice(): Device
}

/** The device: its OS version, model and language. */
internal data class Device(
    val osVersion: String,
    val model: String?,
    val language: String?,
)
