/*
 * Turns on direct-executor mode for a UrlRequest builder and returns that same builder so calls
 * can be chained.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;

public final class DirectExecutorHelper {

    public static UrlRequest.Builder enableDirectExecutor(UrlRequest.Builder builder) {
        return builder.setDirectExecutorAllowed(true);
    }
}
