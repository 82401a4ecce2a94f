/*
 * Four small factories and setters: a high-importance channel with a fixed id and a caller-given
 * name, a channel group, a transient audio focus request builder, and a storage-not-low job
 * requirement.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class ChannelGroupFactory {

    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel(
                "com.google.android.gms.availability",
                name,
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannelGroup createChannelGroup(String sponsored, String s) {
        // The first argument becomes the group id and the second becomes its user-visible name.
        return new NotificationChannelGroup(sponsored, s);
    }

    public static AudioFocusRequest.Builder createAudioFocusBuilder() {
        // Transient gain requests focus for a short period, after which it is expected to be given
        // back.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void setStorageNotLowRequirement(JobInfo.Builder jobInfoBuilder, boolean requiresStorageNotLow) {
        jobInfoBuilder.setRequiresStorageNotLow(requiresStorageNotLow);
    }
}
