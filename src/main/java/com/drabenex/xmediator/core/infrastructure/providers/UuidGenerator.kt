/*
 * Makes the ids that tag timers and ads; DefaultUuidGenerator gives random UUIDs.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import java.util.UUID

internal interface UuidGenerator {
    fun generate(): String
}

internal class DefaultUuidGenerator : UuidGenerator {
    override fun generate(): String = UUID.randomUUID().toString()
}
