/*
 * The public outcome of one waterfall instance: it loaded (with the network that served it and
 * its ecpm), it failed (with the error), or it was never tried.
 */
package com.drabenex.xmediator.core.api.entities

import kotlin.time.Duration

public sealed class InstanceResult {
    public abstract val information: InstanceInformation

    public data class Success(
        override val information: InstanceInformation,
        val latency: Duration,
        val subNetwork: String?,
        val creativeId: String?,
        val ecpm: Float,
        val mapping: InstanceMapping,
        val networkName: String,
    ) : InstanceResult()

    public data class Failure(
        override val information: InstanceInformation,
        val latency: Duration,
        val error: InstanceError,
    ) : InstanceResult()

    public data class Unused(
        override val information: InstanceInformation,
    ) : InstanceResult()
}

/**
 * The mediation a loaded instance was served through.
 */
public data class InstanceMapping(val mediationName: String)
