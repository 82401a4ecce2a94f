/*
 * Attaches an upload body source to a UrlRequest builder; the provider's callbacks are run on the
 * given executor.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UploadDataProvider;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public final class UploadProviderHelper {

    public static void setUploadProvider(
            UrlRequest.Builder builder,
            UploadDataProvider uploadDataProvider,
            Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }
}
