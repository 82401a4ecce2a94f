/*
 * Closed set of HTTP failures, each with a message; a socket timeout is a singleton with a fixed
 * message.
 */
package com.drabenex.xmediator.core.api.entities

public sealed class HttpError {
    public abstract val message: String

    public data class Unexpected(override val message: String) : HttpError()

    public object SocketTimeout : HttpError() {
        override val message: String
            get() = "SocketTimeout"
    }
}
