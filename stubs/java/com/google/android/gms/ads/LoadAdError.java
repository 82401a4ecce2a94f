// Stand-in for the Google Mobile Ads SDK load error, with the response that failed.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    /** The no-fill answer for an ad unit. */
    static LoadAdError noFill(String adUnitId) {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill for ad unit " + adUnitId, "com.google.android.gms.ads",
                null, ResponseInfo.forRequest(adUnitId, null));
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
