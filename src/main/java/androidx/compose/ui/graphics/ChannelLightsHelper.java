/*
 * Turns on the notification light for a channel, which takes effect only before the channel is
 * registered.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

public final class ChannelLightsHelper {

    public static void enableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(/* lights= */ true);
    }
}
