/*
 * Marks a render node as having overlapping content, and sets stable insets on a window insets
 * builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderNodeOverlapHelper {

    public static void enableOverlappingRendering(RenderNode renderNode) {
        // With true, alpha is applied to the composited result rather than to each drawing
        // separately.
        renderNode.setHasOverlappingRendering(true);
    }

    public static void setStableInsets(WindowInsets.Builder windowInsetsBuilder, Insets insets) {
        windowInsetsBuilder.setStableInsets(insets);
    }
}
