/*
 * Builds a named RGB color space from primaries, a white point and parametric transfer curves, and
 * requests transient audio focus on a video player view.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;
import android.media.AudioManager;

import com.unity3d.services.ads.video.VideoPlayerView;

public final class ColorSpaceRgbFactory {

    public static ColorSpace.Rgb createRgbColorSpace(
            String name,
            float[] primaries,
            float[] whitePoint,
            ColorSpace.Rgb.TransferParameters transferParameters) {
        // Primaries must hold 6 or 9 values and the white point 2 or 3; other lengths throw
        // IllegalArgumentException.
        return new ColorSpace.Rgb(name, primaries, whitePoint, transferParameters);
    }

    public static void setAudioFocusGain(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
}
