/*
 * Three unrelated setters: one names a fixed package as notification delegate, one rotates a
 * render node about its X axis, and one sets tappable element insets.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class NotificationDelegateHelper {

    public static void setNotificationDelegate(NotificationManager notificationManager) {
        // The delegate package may post notifications on this app's behalf.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void setRotationX(RenderNode renderNode, float rotationX) {
        // The rotation angle is given in degrees.
        renderNode.setRotationX(rotationX);
    }

    public static void setTappableInsets(WindowInsets.Builder windowInsetsBuilder, Insets insets) {
        windowInsetsBuilder.setTappableElementInsets(insets);
    }
}
