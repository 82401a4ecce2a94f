/*
 * Sends a caller-supplied body to "/opengdpr". The handler ignores the body and judges success by
 * status 200 alone, so any other status, including other 2xx codes, counts as failure.
 */
package app.lifecycle2;

public final class GdprOpenRequest extends BaseRequest {
    public final class GdprOpenResponseHandler implements ResponseHandler {
        @Override
        public final boolean onResponse(final SessionData sessionInfo, final int httpStatusCode, final String responseBody) {
            return httpStatusCode == 200;
        }
    }

    public GdprOpenRequest(final String body, long queueTleMillis) {
        super(body, queueTleMillis);
    }

    @Override
    public final String getPath() {
        return "/opengdpr";
    }

    @Override
    public final ResponseHandler createResponseHandler() {
        return new GdprOpenResponseHandler();
    }
}
