/*
 * Builds a POST request for the filtered-advertisers configuration, with a JSON body whose only
 * field is the key from ApiKeyStore. Caching is off, and both outcomes go to fallbackCallback:
 * success passes the raw body and the response, and failure passes a text with the code and
 * message.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class AdvertisersConfigRequest(
    params: RequestParams, clazz: Class<Any?>?, callback: RequestCallback<Any?>?
) : CallbackAdapter<Any?>(params, clazz, callback) {

    override fun shouldCache(): Boolean {
        return false;
    }

    override fun getResponseClass(): Class<out Any>? {
        return null;
    }
    override fun buildRequest(): HttpRequest<Any> {
        // "https:" is prepended with no separator, so apiUrl must start with "//" and end with "/"
        // for the default endpoint to join correctly.
        val url =
            "https:" + ConfigManager.getConfig().getString("apiUrl", "//config.example/api/") + ConfigManager.getConfig()
                .getString("advFilterEndpoint", "v1/config/filtered-advertisers")

        return HttpRequest(
            HttpMethod.POST,
            url,
            JSONObject()
                .apply {
                    put("key", ApiKeyStore.getKey())
                },
            object : ResponseCallback<Any> {
                override fun onSuccess(
                    rawResponse: String,
                    url: String,
                    response: Any?
                ) {
                    this@AdvertisersConfigRequest.fallbackCallback?.onResult(RequestResult.SUCCESS, rawResponse, response)
                }

                override fun onFailure(
                    url: String,
                    code: Int,
                    message: String?
                ) {
                    this@AdvertisersConfigRequest.fallbackCallback?.onResult(RequestResult.FAILURE, "\nError Code: $code, message: $message", null)
                }
            }
        )
    }
}
