/*
 * Base for config requests whose results go to a RequestCallback. The response listener maps a
 * network success or failure onto the parent callback, and failures can be reported together with
 * stored config timestamps and app state.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.MibeFen

abstract class CallbackAdapter<T>(
        configRequestParams: RequestParams? = null,
        responseType: Class<T>? = null,
        callback: RequestCallback<T>? = null
) : BaseConfigRequest<T>(configRequestParams ?: RequestParams(false), responseType, callback) {

    // Falls back to a no-op callback when none was given
    protected var callback: RequestCallback<T>? = requestCallback ?: RequestCallback { _, _, _ -> }
        set(value) {
            // Kotlin property initializers write the backing field without running this setter, so
            // requestCallback keeps the base value until callback is assigned; after that both
            // always hold the same callback.
            field = value
            requestCallback = value
        }

    protected fun getFallbackCallback(): RequestCallback<T>? {
        return callback
    }

    /**
     * Reads the base class field, which the callback setter keeps in step; when it is null the
     * response listener does nothing.
     */
    protected fun getParentCallback(): RequestCallback<T>? {
        return requestCallback
    }

    protected open fun createResponseListener(): ResponseCallback<T> {
        return object : ResponseCallback<T> {
            override fun onSuccess(rawResponse: String, url: String, response: T?) {
                getParentCallback()?.onResult(
                    RequestResult.SUCCESS,
                    rawResponse,
                    response
                )
            }

            /**
             * The url, code and message are dropped here, so the callback only sees
             * FAILURE_AND_STOP with a null raw response and a null result.
             */
            override fun onFailure(url: String?, code: Int, message: String?) {
                getParentCallback()?.onResult(
                    RequestResult.FAILURE_AND_STOP,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Reports a configuration that failed to load, together with the stored config state and current app state.
     * Nothing is reported once the retry count is above one.
     * @param failureConfigName The config type that failed to load.
     */
    protected fun reportConfigFailure(
        failureConfigName: String,
        configKeyExists: String,
        responseCode: Int,
        responseMessage: String?
    ) {
        if (retryCount > 1) return
        // The message reads configKeyExists from local storage with false as the default, along
        // with foreground state, init state and the blocklist and SDK config timestamps, so it
        // shows what was stored when the failure happened.
        AdReporter.reportEvent(
            AnrSource.CONFIG_FAILED,
            """
                $failureConfigName Failed, Already Have $failureConfigName? ${LocalStorage.getInstance().getBoolean(configKeyExists, false)}
                Is Application Foreground? ${ClassUtils.isAppInForeground(MibeFen.getContext(), AppStateTracker.getInstance())}
                Is Init Done? ${MibeFenState.isInitDone()}
                BL Timestamp: ${ConfigProvider2.blocklistStorage.read("bdTs")}
                SDK Timestamp: ${ConfigProvider2.sdkStorage.read("config_ts")}
                with Code: $responseCode,
                message: $responseMessage
                """, owner
        )
    }
}
