/*
 * Runs the given block with the maximum Long limit and hands any throwable it raises to b on the
 * receiver, so no exception escapes.
 */
package timeout

import io.ktor.utils.io.a
import io.ktor.utils.io.m
import io.ktor.utils.io.o_2

// Any failure while transferring is passed on to this channel.
internal suspend fun m.mapEngineExceptionsCoroutine(block: o_2) {
    try {
        a(this, block, Long.MAX_VALUE)
    } catch (cause: Throwable) {
        b(cause)
    }
}
