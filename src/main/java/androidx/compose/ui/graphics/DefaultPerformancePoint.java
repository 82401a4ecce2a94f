/*
 * Builds a fixed video performance point of 1280 by 720 pixels at 60 frames per second.
 */
package androidx.compose.ui.graphics;

import android.media.MediaCodecInfo;

public final class DefaultPerformancePoint {

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createDefaultPerformancePoint() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }
}
