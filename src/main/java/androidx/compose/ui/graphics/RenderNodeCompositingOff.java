/*
 * Turns off a render node's compositing layer, still passing the paint along with the call.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderNodeCompositingOff {

    public static void disableCompositingLayer(RenderNode renderNode, android.graphics.Paint paint) {
        renderNode.setUseCompositingLayer(/* useCompositingLayer= */ false, paint);
    }
}
