/*
 * Stand-in for the text-recognition SDK's input image (ML Kit text recognition is not served). It
 * keeps the upright luminance grid of a camera frame (the Y plane of a YUV_420_888 image) or of a
 * bitmap, turned by the frame's rotation so that text reads left to right; the recognizer hands it
 * to Tesseract as a greyscale image.
 */
package vision;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Image;

import java.nio.ByteBuffer;

public final class VisionImage {
    private final int width;
    private final int height;
    private final int[] luma;

    private VisionImage(int width, int height, int[] luma) {
        this.width = width;
        this.height = height;
        this.luma = luma;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** Luminance 0..255 at (x, y) of the upright image. */
    public int lumaAt(int x, int y) { return luma[y * width + x]; }

    public static VisionImage fromMediaImage(Image image, int rotationDegrees) {
        Image.Plane y = image.getPlanes()[0];
        ByteBuffer buf = y.getBuffer();
        int w = image.getWidth(), h = image.getHeight();
        int[] grid = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                grid[row * w + col] = buf.get(row * y.getRowStride() + col * y.getPixelStride()) & 0xFF;
            }
        }
        return rotate(w, h, grid, rotationDegrees);
    }

    public static VisionImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // A transparent pixel counts as white paper.
            pixels[i] = Color.alpha(p) == 0 ? 255 : (Color.red(p) + Color.green(p) + Color.blue(p)) / 3;
        }
        return rotate(w, h, pixels, rotationDegrees);
    }

    private static VisionImage rotate(int w, int h, int[] grid, int degrees) {
        int turns = ((degrees / 90) % 4 + 4) % 4;
        for (int t = 0; t < turns; t++) {
            // One clockwise quarter turn: (x, y) of the old image goes to (h - 1 - y, x).
            int[] out = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    out[x * h + (h - 1 - y)] = grid[y * w + x];
                }
            }
            grid = out;
            int s = w; w = h; h = s;
        }
        return new VisionImage(w, h, grid);
    }
}
