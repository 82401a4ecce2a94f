package com.talnevia.elysiumsdk.apis

/**
 * Device identifier fields in Aether user sync JSON (`ids`).
 */
internal data class UserSyncIds(
    val idfa: String = "",
    val gaid: String = ""
)
