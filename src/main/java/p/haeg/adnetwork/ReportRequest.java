/*
 * Sends one ad report as a POST and passes its result on to the listener. A failure with status
 * 413 is replaced by a rate-limited "entity_too_large" debug event; any other failure raises a
 * request-failed event that lists the request flags, the session length and the status. In both
 * failure cases the listener still receives FAILURE.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.HttpURLConnection;

public class ReportRequest extends BaseAdHolder<ReportResponse> {

    /**
     * These three flags are sent in the report body and also appear in the failure event text.
     */
    public final boolean isSample;
    public final boolean isBlock;
    public final boolean isHtmlRequest;

    public ReportRequest(boolean isBlock, boolean isSample, boolean isHtmlRequest, @NonNull RequestParams requestParams, @Nullable Class<ReportResponse> type, @Nullable RequestCallback<ReportResponse> listener) {
        super(requestParams, type, listener);
        this.isBlock = isBlock;
        this.isSample = isSample;
        this.isHtmlRequest = isHtmlRequest;
    }

    /**
     * Sends nothing if AdReporter's rate limit for the DEBUG level refuses. The event uses the
     * same string as type and message, and carries the owner's ad identifiers when an owner is
     * present.
     */
    public final void reportTooLarge() {
        AnrSource level = AnrSource.DEBUG;
        if (!AdReporter.rateAllows(level)) {
            return;
        }
        RequestParams params = new RequestParams("", null);
        String message = "entity_too_large";
        params.setType(message);
        params.setMessage(message);
        params.setLevel(level);

        if (owner != null) {
            params.setAdSdk(owner.adSdk);
            params.setAdFormat(owner.getAdFormat());
            params.setAdUnitId(owner.getAdUnitId());
            params.setMediationSdk(owner.getMediationSdk());
            params.setPlacementId(owner.getPlacementId());
            params.setCreativeId(owner.getCreativeId());
        }

        // Sent without waiting for any result: the callback ignores the outcome.
        EventRequest<ReportResponse> model = new EventRequest<>(params, ReportResponse.class, (result, requestId, data) -> {
        });
        RequestQueue.getInstance().enqueue(model);
    }

    @Nullable
    @Override
    public Class<ReportResponse> getResponseType() {
        return ReportResponse.class;
    }

    @Override
    public boolean isRetryable() {
        // Never retried, so a failed report is delivered to the listener once as FAILURE.
        return false;
    }

    @NonNull
    @Override
    public HttpRequest<ReportResponse> buildRequest() {
        ConfigProvider2 config = ConfigProvider2.INSTANCE;
        // The URL is built as "https:" followed by the configured API path and then the endpoint,
        // with defaults used when the network config lacks either value.
        return new HttpRequest<ReportResponse>(HttpMethod.POST, "https:" + config.getNetworkConfig().getString("apiUrl", "//gw.reports.example/api/") + config.getNetworkConfig().getString("reportEndpoint", "report"),
                owner.toReportBody(isBlock, isSample, isHtmlRequest),
                new ResponseCallback<ReportResponse>() {

                    @Override
                    public void onSuccess(@NonNull String requestId, @NonNull String response, @Nullable ReportResponse data) {
                        if (listener != null) {
                            listener.onResult(RequestResult.SUCCESS, requestId, data);
                        }
                    }

                    @Override
                    public void onFailure(String requestId, int httpStatusCode, @Nullable String message) {

                        // An entity too large status gets its own lighter event instead of the
                        // detailed failure report.
                        if (httpStatusCode == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                            reportTooLarge();
                        } else {
                            AdReporter.reportEvent(AnrSource.REQUEST_FAILED,
                                    "Report Failed, Is Sample: " + isSample
                                            + " Is Block: " + isBlock
                                            + " is Html Request: " + isHtmlRequest
                                            + " Session duration in seconds: " + GlobalParamsConfig.INSTANCE.getSessionDurationSeconds()
                                            + " Code: " + httpStatusCode
                                            + " Message: " + message, new RequestParams(owner, owner.getExtras()));
                        }
                        // Runs after either kind of failure event, with a null request id and null
                        // data.
                        if (listener != null) {
                            listener.onResult(RequestResult.FAILURE, null, null);
                        }

                    }
                });
    }

}
