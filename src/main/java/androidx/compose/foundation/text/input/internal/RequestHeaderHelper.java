/*
 * Adds one caller-supplied header name and value to a UrlRequest builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;

public final class RequestHeaderHelper {

    public static void addHeader(UrlRequest.Builder builder, String name, String value) {
        builder.addHeader(name, value);
    }
}
