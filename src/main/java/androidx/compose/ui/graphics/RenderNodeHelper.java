/*
 * Provides a transparent color fill under a chosen blend mode, plus a toggle for clipping a render
 * node to its bounds.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderNodeHelper {

    public static void drawColorWithBlendMode(android.graphics.Canvas canvas, android.graphics.BlendMode blendMode) {
        canvas.drawColor(/* color= */ android.graphics.Color.TRANSPARENT, blendMode);
    }

    public static void setClipToBounds(RenderNode renderNode, boolean clipToBounds) {
        renderNode.setClipToBounds(clipToBounds);
    }
}
