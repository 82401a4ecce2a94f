/*
 * Builds a UserSyncBody from the user id and the device data of UserSyncDeviceCollector and posts
 * it through UserSyncService inside runAetherCall, which is given a log tag and a label.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context

/**
 * Implementation of [UserSyncRepository] using [AetherNetworkCore] and [UserSyncService]; the call
 * runs through [runAetherCall]. The response body is not decoded; it is closed and discarded.
 */
internal class UserSyncRepositoryImpl(
    private val service: UserSyncService = AetherNetworkCore.createService(UserSyncService::class.java)
) : UserSyncRepository {

    override suspend fun syncUser(
        context: Context,
        headers: AetherRequestHeaders,
        userId: String
    ): Boolean {
        val body = UserSyncBody(
            userId = userId,
            ids = UserSyncDeviceCollector.collectIds(),
            metadata = UserSyncDeviceCollector.collectMetadata(context)
        )
        return runAetherCall("UserApi", "user sync (X-App-ID=${headers.appId})") {
            val raw = service.postUserSync(
                accept = headers.accept,
                aetherKey = headers.aetherKey,
                appId = headers.appId,
                body = body
            )
            raw.use { /* close the unused body */ }
        }
    }
}
