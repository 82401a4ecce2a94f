/*
 * Gives the id of the current session, which the capping metrics of the session period count in.
 */
package com.drabenex.xmediator.core.domain.initialization

fun interface SessionIdProvider {
    operator fun invoke(): String
}
