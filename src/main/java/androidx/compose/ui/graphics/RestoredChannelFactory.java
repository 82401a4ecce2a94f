/*
 * Creates a new low-importance notification channel with a fixed id and the name Restored; it is
 * not registered here.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class RestoredChannelFactory {

    public static NotificationChannel createRestoredChannel() {
        return new NotificationChannel(
                "restored_OS_notifications",
                /* name= */ "Restored",
                NotificationManager.IMPORTANCE_LOW);
    }
}
