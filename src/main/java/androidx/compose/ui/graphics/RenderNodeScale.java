/*
 * Sets a render node's horizontal scale, where 1 leaves the width unchanged; the other method does
 * nothing.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderNodeScale {

    public static void setRenderScaleX(RenderNode renderNode, float f) {
        renderNode.setScaleX(f);
    }

    public static void noOp() {
        /* no-op */
    }
}
