/*
 * Builds a PulsePostBody from the event arguments and posts it through PulseService inside
 * runAetherCall, which is given a log tag and a label.
 */
package com.talnevia.elysiumsdk.apis

/**
 * Implementation of [PulseRepository] using [AetherNetworkCore] and
 * [PulseService]; the call runs through [runAetherCall]. The response body is
 * not decoded; it is closed and discarded.
 */
internal class PulseRepositoryImpl(
    private val service: PulseService = AetherNetworkCore.createService(PulseService::class.java)
) : PulseRepository {

    override suspend fun sendEvent(
        headers: AetherRequestHeaders,
        userId: String,
        event: String,
        params: Map<String, Any>
    ): Boolean {
        val body = PulsePostBody(
            userId = userId,
            event = event,
            params = params
        )
        // The label carries only the app id and the event name, never the key or the params.
        return runAetherCall("PulseApi", "pulse (X-App-ID=${headers.appId}, event=$event)") {
            val raw = service.postPulse(
                accept = headers.accept,
                aetherKey = headers.aetherKey,
                appId = headers.appId,
                body = body
            )
            // use closes the response without reading it, which releases the connection, and it
            // skips a null response.
            raw.use { /* close the unused body */ }
        }
    }
}
