/*
 * Registers a broadcast receiver that other apps' broadcasts cannot reach, and clears audio focus
 * on a video player view.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.unity3d.services.ads.video.VideoPlayerView;

import receiver.ReceiverTarget;

public final class ReceiverAudioFocusHelper {

    public static Intent registerUnexportedReceiver(
            Context context, ReceiverTarget broadcastReceiver, IntentFilter intentFilter) {
        // Returns the current sticky intent that matches the filter, or null when there is none.
        return context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void clearAudioFocus(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
    }
}
