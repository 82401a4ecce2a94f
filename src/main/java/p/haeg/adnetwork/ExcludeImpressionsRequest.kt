/*
 * Sends a POST request with the given body to the exclude-impressions endpoint, with caching
 * turned off. Success or failure is passed to requestCallback with the raw text.
 */
package p.haeg.adnetwork

class ExcludeImpressionsRequest(params: RequestParams, responseClass: Class<Any>?, fallbackCallback: RequestCallback<Any>?) :
    CallbackAdapter<Any>(params, responseClass, fallbackCallback) {

    /**
     * The response class is always null here, whatever the constructor was given.
     */
    override val responseClass: Class<Any>? = null

    override fun isCacheEnabled() = false

    override fun buildRequest(): HttpRequest<Any> {
        // The URL is "https:" plus the apiUrl and endpoint settings joined with no separator. The
        // apiUrl setting must therefore begin with "//" and end with "/".
        val url =
            "${"https:"}${
                SdkConfigHolder.settings.getString(
                    "apiUrl", "//gw.talnetix.example/api/"
                )
            }${
                SdkConfigHolder.settings.getString(
                    "excludeImpsEndpoint", "v1/sdkexclude"
                )
            }"

        return HttpRequest(
            method = HttpMethod.POST,
            url = url,
            httpBody = requestParams.body,
            responseCallback = object : ResponseCallback<Any> {

                override fun onSuccess(rawResponse: String, url: String, response: Any?) {
                    requestCallback?.onResponse(RequestResult.SUCCESS, rawResponse, response)
                }

                override fun onFailure(url: String, errorCode: Int, errorMessage: String?) {
                    // Failure text starts with a newline and carries the error code and message,
                    // and the parsed response is always null.
                    requestCallback?.onResponse(
                        RequestResult.FAILURE,
                        "\nError Code: $errorCode, message: $errorMessage",
                        null
                    )
                }
            }
        )
    }
}
