package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * Matches Aether Pulse: `user_id`, `event`, `params` JSON.
 */
internal data class PulsePostBody(
    @SerializedName(value = "user_id")
    val userId: String,
    val event: String,
    val params: Map<String, Any> = emptyMap()
)
