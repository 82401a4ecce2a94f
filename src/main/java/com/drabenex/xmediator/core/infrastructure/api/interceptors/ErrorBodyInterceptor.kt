/*
 * Logs failed API responses without using up their body for the caller. When originalResponse.h()
 * is false, it reads the body into a string and rebuilds the response with a new body holding the
 * same bytes and content type. It then logs the code and a key=value listing of the JSON, and
 * finally closes the original body.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.utils.apiRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import org.json.JSONException
import org.json.JSONObject

import xn.Interceptor
import xn.Response
import xn.ResponseBody

/**
 * This interceptor logs the error body.
 */
object ErrorBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        if (originalResponse.h()) {
            return originalResponse
        }

        val code = originalResponse.d
        val errorBody = originalResponse.g
        // A response body can be read only once, which is why a copy is put back into the rebuilt
        // response below.
        val content: String? = errorBody?.string()
        val mutableResponseBuilder = originalResponse.k()
        if (errorBody != null && content != null) {
            val body = ResponseBody.c(content.toByteArray(), errorBody.contentType())
            mutableResponseBuilder.g = body
        }
        val newResponse = mutableResponseBuilder.a()

        try {
            logErrorBody(code, content)
        } catch (e: Exception) {
            // Silently fail if logging fails
        }
        errorBody?.close()
        return newResponse
    }

    private fun logErrorBody(code: Int, body: String?) {
        if (body != null) {
            // Non-JSON bodies are logged as "no data". For example, {"a":1} is logged as "Error:
            // [a=1,]", keeping the trailing comma.
            val message = try {
                StringBuilder().apply {
                    val jsonObject = JSONObject(body)
                    append("Error: [")
                    jsonObject.keys().forEach { key ->
                        append("$key=${jsonObject[key]}")
                        append(",")
                    }
                    append("]")
                }.toString()
            } catch (e: JSONException) {
                "no data"
            }
            XMediatorLogger.info(Category.apiRequest) { formatRequestFailed(code, message) }
        }
    }

    private fun formatRequestFailed(code: Int, message: String?) = "Request failed: code=$code, $message"
}
