/*
 * Two small builder setters: one attaches a Context to an AudioTrack builder, and the other adds a
 * User-Agent header to a UrlRequest builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;
import android.media.AudioTrack;
import android.net.http.UrlRequest;

public final class AudioTrackAndAgentHelper {

    public static void setAudioContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void addUserAgentHeader(UrlRequest.Builder builder, String userAgent) {
        builder.addHeader("User-Agent", userAgent);
    }
}
