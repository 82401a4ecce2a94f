/*
 * Sends a user sync: postUserInfo packs the key and app id into AetherRequestHeaders and hands
 * them, with the Context and user id, to one shared repository.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context

/**
 * User sync exposed as a Kotlin [object].
 *
 * [postUserInfo] is a suspend function that delegates to a lazily built [UserSyncRepositoryImpl].
 */
object UserApi {

    /**
     * Created on the first call and shared by all later calls.
     */
    @get:JvmName("getRepository")
    internal val repository: UserSyncRepository by lazy { UserSyncRepositoryImpl() }

    /** Sends the user sync request through the repository. */
    suspend fun postUserInfo(
        context: Context,
        aetherKey: String,
        appId: String,
        userId: String
    ): Boolean = repository.syncUser(
        context = context,
        headers = AetherRequestHeaders(aetherKey, appId),
        userId = userId
    )
}
