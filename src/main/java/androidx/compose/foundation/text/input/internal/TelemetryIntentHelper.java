/*
 * Reads a typed parcelable extra from an intent, returning null when the extra is absent.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Intent;

import com.inmobi.media.X6;

public final class TelemetryIntentHelper {

    public static Object getTelemetryControlInfo(Intent intent) {
        return intent.getParcelableExtra("lpTelemetryControlInfo", X6.class);
    }
}
