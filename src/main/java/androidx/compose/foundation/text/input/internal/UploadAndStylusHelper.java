/*
 * Pairs an upload-sink signal with a stylus handwriting call; the two methods share no state and
 * can be called in any order.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UploadDataSink;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class UploadAndStylusHelper {

    public static void reportReadChunk(UploadDataSink uploadDataSink) {
        // Passing false reports that a chunk was read and that it is not the final chunk.
        uploadDataSink.onReadSucceeded(false);
    }

    public static void acceptStylusDelegation(InputMethodManager inputMethodManager, View view) {
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }
}
