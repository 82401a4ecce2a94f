/*
 * Clears the notification delegate, resets a render node's pivot, and sets the display cutout on
 * an insets builder; the three share nothing.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.RenderNode;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public final class RenderNodePivotHelper {

    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        // Null removes any delegate that was set earlier.
        notificationManager.setNotificationDelegate(null);
    }

    public static void resetRenderPivot(RenderNode renderNode) {
        // After the reset, the pivot returns to the default of being centered.
        renderNode.resetPivot();
    }

    public static void setDisplayCutoutInsets(WindowInsets.Builder windowInsetsBuilder, DisplayCutout displayCutout) {
        windowInsetsBuilder.setDisplayCutout(displayCutout);
    }
}
