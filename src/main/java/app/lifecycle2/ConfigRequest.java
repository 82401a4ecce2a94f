/*
 * Requests the remote configuration from "/config". On a 200 reply with a non-empty body, the
 * handler parses it into ConfigData, stores and applies it through ConfigStore, and starts
 * ConfigLoadedRunnable on a new single-thread executor. It returns true only when the body parsed
 * as JSON. A bad status, an empty body or unparsable JSON is logged and returns false.
 */
package app.lifecycle2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigRequest extends BaseRequest {

    public static final class ConfigTask extends BaseTask {
    }

    public static final SdkLogger log = new SdkLogger (ConfigRequest.class.getSimpleName ());

    // ========================================================================
    // ConfigResponseHandler
    // ========================================================================
    public final class ConfigResponseHandler implements ResponseHandler {
        @Override
        public final boolean onResponse(final SessionData sessionData, final int httpStatusCode, final String responseBody) {
            // A non-200 status or a null or empty body skips parsing entirely and falls through to
            // the false return at the end.
            if (httpStatusCode == 200 && !Environment.isNullOrEmpty (responseBody)) {
                try {
                    final JSONObject jsonObject = new JSONObject (responseBody);
                    final ConfigData newConfigData = new ConfigData (jsonObject);

                    final ConfigStore configStore = ConfigStore.getInstance ();
                    // Storing and applying have their own try, so an error there is only logged.
                    // The loaded runnable still runs and the handler still reports success,
                    // because the JSON itself was valid.
                    try {
                        configStore.config = newConfigData;
                        ConfigStore.applyConfig (newConfigData, sessionData);
                        ConfigStore.setRetryTime (-1L);
                    }
                    catch (final Throwable e) {
                        ConfigStore.log.error ("failed to handle config on success: " + Environment.toStackTraceString (e));
                    }

                    // We are going to run this in a background thread...
                    final ExecutorService executor = Executors.newSingleThreadExecutor ();
                    executor.execute (new ConfigLoadedRunnable (sessionData));
                    executor.shutdown ();

                    return true;
                }
                catch (final JSONException e) {
                    log.error (Environment.toStackTraceString (e));
                    ConfigStore.getInstance ();
                    ConfigStore.log.error (Environment.toStackTraceString (e));
                }
            }
            else {
                ConfigStore.getInstance ();
                ConfigStore.log.error ("invalid remote config response");
            }

            return false;
        }
    }

    // ========================================================================
    // ConfigRequest
    // ========================================================================
    public ConfigRequest (long queueTleMillis) {
        // Passes the fixed string "CONFIG" where the other requests pass a caller-supplied body,
        // together with the queue time limit.
        super ("CONFIG", queueTleMillis);
    }

    @Override
    public final String getPath () {
        return "/config";
    }

    @Override
    public final ResponseHandler createResponseHandler() {
        return new ConfigResponseHandler ();
    }
}
