/*
 * Forwards each request to the next link in the chain unchanged and returns that link's response
 * as is.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import xn.Interceptor
import xn.Response

internal class PassThroughInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
