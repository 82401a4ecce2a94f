/*
 * Builds a video performance point from width, height and frame rate, and sets the outline a
 * render node uses for shadows and clipping.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.media.MediaCodecInfo;

public final class PerformancePointFactory {

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static void setOutline(RenderNode renderNode, android.graphics.Outline path) {
        renderNode.setOutline(path);
    }
}
