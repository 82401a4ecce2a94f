/*
 * Sets a render node's opacity, where 0 is fully transparent and 1 is opaque.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderNodeAlpha {

    public static void setRenderAlpha(RenderNode renderNode, float alpha) {
        renderNode.setAlpha(alpha);
    }
}
