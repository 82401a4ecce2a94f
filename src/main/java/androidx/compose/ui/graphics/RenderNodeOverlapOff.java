/*
 * Marks a render node as having no overlapping content, and sets mandatory system gesture insets
 * on a window insets builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderNodeOverlapOff {

    public static void disableOverlappingRendering(RenderNode renderNode) {
        // With false, alpha is applied to each drawing directly, with no offscreen buffer.
        renderNode.setHasOverlappingRendering(/* hasOverlappingRendering= */ false);
    }

    public static void setMandatoryGestureInsets(WindowInsets.Builder windowInsetsBuilder, Insets insets) {
        windowInsetsBuilder.setMandatorySystemGestureInsets(insets);
    }
}
