/*
 * Posts a caller-supplied body to "/set_device_for_custom_id" and checks the reply. Success
 * requires a 200 status and a JSON body whose "status" field equals "ok" in any letter case.
 */
package app.lifecycle2;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceCustomIdRequest extends BaseRequest {
    public static final SdkLogger log = new SdkLogger (DeviceCustomIdRequest.class.getSimpleName ());

    // ========================================================================
    // DeviceCustomIdResponseHandler
    // ========================================================================
    public final class DeviceCustomIdResponseHandler implements ResponseHandler {
        @Override
        public final boolean onResponse(final SessionData sessionInfo, final int httpStatusCode, final String responseBody) {
            // Non-200 replies are rejected before parsing, so their body is never read.
            if (httpStatusCode != 200) {
                return false;
            }

            boolean statusOk;
            try {
                final JSONObject response = new JSONObject (responseBody);
                // A missing status field becomes the empty string, which fails the comparison. For
                // example, {"status":"OK"} passes but {} does not.
                final String statusValue = response.optString ("status", "");
                statusOk = statusValue.equalsIgnoreCase ("ok");
            }
            catch (final JSONException e) {
                log.logError ("error in handle()", e);
                return false;
            }

            if (!statusOk) {
                return false;
            }

            return true;
        }
    }

    // ========================================================================
    // DeviceCustomIdRequest
    // ========================================================================
    public DeviceCustomIdRequest(final String body, long queueTleMillis) {
        super (body, queueTleMillis);
    }

    @Override
    public final String getPath() {
        return "/set_device_for_custom_id";
    }

    @Override
    public final ResponseHandler createResponseHandler() {
        return new DeviceCustomIdResponseHandler ();
    }
}
