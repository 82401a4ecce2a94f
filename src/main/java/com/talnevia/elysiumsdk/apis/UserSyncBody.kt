package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * Matches Aether user sync JSON: `user_id`, `ids`, `metadata`.
 */
internal data class UserSyncBody(
    @SerializedName(value = "user_id")
    val userId: String,
    val ids: UserSyncIds,
    val metadata: UserSyncMetadata
)
