/*
 * Contract for sending one Pulse event, with success reported as a Boolean.
 */
package com.talnevia.elysiumsdk.apis

/**
 * Abstraction for event reporting.
 */
internal interface PulseRepository {
    suspend fun sendEvent(
        headers: AetherRequestHeaders,
        userId: String,
        event: String,
        params: Map<String, Any>
    ): Boolean
}
