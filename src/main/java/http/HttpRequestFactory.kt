/*
 * Builds an HttpRequest by applying the caller's configuration block to a new RequestBuilder.
 */
package http

import request.RequestFactory

internal object HttpRequestFactory : RequestFactory<RequestBuilder> {
    override fun create(block: RequestBuilder.() -> Unit): HttpRequest = HttpRequest(RequestBuilder().apply(block))
}
