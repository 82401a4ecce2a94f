/*
 * Creates an empty window insets builder, and sets a render node's vertical pivot point, which is
 * used for rotation and scaling.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class WindowInsetsBuilderFactory {

    public static WindowInsets.Builder createEmptyInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void setPivotY(RenderNode renderNode, float pivotY) {
        renderNode.setPivotY(pivotY);
    }
}
