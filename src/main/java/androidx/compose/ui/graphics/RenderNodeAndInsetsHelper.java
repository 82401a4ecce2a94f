/*
 * Turns on a render node's compositing layer, using the given paint for its alpha and blending,
 * and sets system window insets on an insets builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderNodeAndInsetsHelper {

    public static void setCompositingLayerEnabled(RenderNode renderNode, android.graphics.Paint paint) {
        renderNode.setUseCompositingLayer(/* useCompositingLayer= */ true, paint);
    }

    public static void setSystemInsets(WindowInsets.Builder insetsBuilder, Insets insets) {
        insetsBuilder.setSystemWindowInsets(insets);
    }
}
