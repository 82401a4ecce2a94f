/*
 * Looks up a notification channel by a fixed id and marks a job as requiring that storage is not
 * low.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;

public final class JobAndChannelHelper {

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null if that channel has not been created yet.
        return notificationManager.getNotificationChannel(
                "com.google.android.gms.availability");
    }

    public static void requireStorageNotLow(JobInfo.Builder jobInfoBuilder) {
        jobInfoBuilder.setRequiresStorageNotLow(/* requiresStorageNotLow= */ true);
    }
}
