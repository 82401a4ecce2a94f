/*
 * Reports a named event for a user to the Aether Pulse endpoint and returns whether it went
 * through. postPulseInfo wraps the key and app id in AetherRequestHeaders and passes them, with
 * the event data, to one shared repository.
 */
package com.talnevia.elysiumsdk.apis

/**
 * Pulse event reporting exposed as a Kotlin [object].
 *
 * Backed by a lazily-created [PulseRepositoryImpl].
 */
object PulseApi {

    /**
     * Built on first use with Kotlin's default synchronized lazy, so all callers share one
     * PulseRepositoryImpl and its service.
     */
    @get:JvmName("getRepository")
    internal val repository: PulseRepository by lazy { PulseRepositoryImpl() }

    /**
     * Record an event for [userId].
     *
     * @param aetherKey value for `X-Aether-Key`.
     * @param appId value for `X-App-ID`.
     * @param userId user id, sent as `user_id`.
     * @param event event name.
     * @param params optional event parameters sent in the request body.
     */
    suspend fun postPulseInfo(
        aetherKey: String,
        appId: String,
        userId: String,
        event: String,
        params: Map<String, Any> = emptyMap()
    ): Boolean =
        repository.sendEvent(
            headers = AetherRequestHeaders(aetherKey, appId),
            userId = userId,
            event = event,
            params = params,
        )
}
