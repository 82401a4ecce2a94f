/*
 * Toggles whether a render node clips its content to its outline shape.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderNodeOutlineClip {

    public static void setClipToOutline(RenderNode renderNode, boolean clipToOutline) {
        renderNode.setClipToOutline(clipToOutline);
    }
}
