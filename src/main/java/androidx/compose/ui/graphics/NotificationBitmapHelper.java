/*
 * Groups a lookup of a notification channel by a fixed id with a bitmap factory that takes a color
 * space; the two share nothing.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public final class NotificationBitmapHelper {

    public static NotificationChannel getOfflineNotificationChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static Bitmap createBitmapWithColorSpace(int width, int height, Bitmap.Config config, boolean idc, ColorSpace colorSpace) {
        // The display metrics argument is passed as null, so no display is tied to the new bitmap.
        return Bitmap.createBitmap(/* display= */ null, width, height, config, idc, colorSpace);
    }
}
