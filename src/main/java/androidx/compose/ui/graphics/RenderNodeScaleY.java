/*
 * Sets a render node's vertical scale and sets system gesture insets on a window insets builder;
 * the two calls share nothing.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderNodeScaleY {

    public static void setRenderScaleY(RenderNode renderNode, float scaleY) {
        renderNode.setScaleY(scaleY);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder windowInsetsBuilder, Insets insets) {
        windowInsetsBuilder.setSystemGestureInsets(insets);
    }
}
