/*
 * Sets the request method on a UrlRequest builder from a caller-supplied string.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;

public final class HttpMethodHelper {

    public static void setHttpMethodName(UrlRequest.Builder builder, String httpMethod) {
        builder.setHttpMethod(httpMethod);
    }
}
