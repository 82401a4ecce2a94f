// Stand-in for the Google Mobile Ads SDK bidding token (query info): generated for an ad format
// and request, its query encodes the format, the app's package, the request agent and a nonce;
// it answers on the main thread, a request without a context fails.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (context == null || format == null) {
            main.post(() -> callback.onFailure("Invalid request: missing context or ad format."));
            return;
        }
        String plain = "format=" + format.name() + "&app=" + context.getPackageName()
                + "&agent=" + (request == null ? null : request.getRequestAgent()) + "&nonce=" + UUID.randomUUID();
        String query = Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        main.post(() -> callback.onSuccess(new QueryInfo(query)));
    }
}
