/*
 * Contract for sending one user sync, with success reported as a Boolean.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context

/**
 * Abstraction for user sync.
 */
internal interface UserSyncRepository {
    suspend fun syncUser(
        context: Context,
        headers: AetherRequestHeaders,
        userId: String
    ): Boolean
}
