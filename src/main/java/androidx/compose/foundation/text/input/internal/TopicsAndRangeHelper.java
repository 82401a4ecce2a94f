/*
 * Two unrelated builder setters: one fixes the ads SDK name on a topics request, and the other
 * adds a Range header to a URL request.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.topics.GetTopicsRequest;
import android.net.http.UrlRequest;

public final class TopicsAndRangeHelper {

    public static void setFyberAdsSdkName(GetTopicsRequest.Builder builder) {
        builder.setAdsSdkName("com.fyber.inneractive.sdk");
    }

    /**
     * The range string is passed through as given, so the caller must format it correctly.
     */
    public static void addRangeHeader(UrlRequest.Builder builder, String range) {
        builder.addHeader("Range", range);
    }
}
