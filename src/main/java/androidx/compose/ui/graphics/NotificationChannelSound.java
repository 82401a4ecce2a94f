/*
 * Silences a notification channel by setting both its sound URI and its audio attributes to null,
 * before the channel is registered.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

public final class NotificationChannelSound {

    public static void disableChannelSound(NotificationChannel notificationChannel) {
        notificationChannel.setSound(/* sound= */ null, /* audioAttributes= */ null);
    }
}
