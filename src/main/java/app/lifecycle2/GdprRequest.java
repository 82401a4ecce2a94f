/*
 * Posts the given body to "/opengdpr". The call counts as successful exactly when the HTTP status
 * is 200; the response body is never inspected, so an empty reply with 200 still succeeds.
 */
package app.lifecycle2;

public final class GdprRequest extends BaseRequest {
    public final class GdprResponseHandler implements ResponseHandler {
        @Override
        public final boolean onResponse(final SessionData sessionInfo, final int httpStatusCode, final String responseBody) {
            return httpStatusCode == 200;
        }
    }

    public GdprRequest (final String body, long queueTleMillis) {
        super (body, queueTleMillis);
    }

    @Override
    public final String getPath () {
        return "/opengdpr";
    }

    @Override
    public final ResponseHandler createResponseHandler () {
        return new GdprResponseHandler ();
    }
}
