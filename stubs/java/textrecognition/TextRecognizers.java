/*
 * Stand-in for the text-recognition SDK's client factory and recognizer (ML Kit text recognition is
 * not served, and no OCR engine is). It finds the text regions of the image for real and reads
 * text written in the stand-in's own block script, which test images and the driver's images use:
 *
 *  - paper is any pixel with luminance >= 128, ink is any pixel darker than that;
 *  - a line is a run of pixel rows that hold ink; its bounding box spans its inked columns;
 *  - along the line's middle row each character is one solid block of ink whose grey level is the
 *    character's code (32..127, e.g. 'A' is grey 65, a space is grey 32), blocks being parted by
 *    at least one paper pixel;
 *  - lines whose gap is no taller than the line above stay in one block; blocks and lines are
 *    joined with '\n' in the result text.
 */
package textrecognition;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import textoptions.TextOptions;
import vision.VisionImage;
import vision.VisionText;

public final class TextRecognizers {
    private TextRecognizers() {}

    public static TextRecognizer getClient(TextOptions options) {
        return new TextRecognizer();
    }

    public static final class TextRecognizer {
        private static final int PAPER = 128;

        public Task<VisionText> process(VisionImage image) {
            try {
                return Tasks.forResult(recognize(image));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }

        private static VisionText recognize(VisionImage img) {
            List<VisionText.TextBlock> blocks = new ArrayList<>();
            VisionText.TextBlock block = null;
            int lastBottom = -1, lastHeight = 0;
            int y = 0;
            while (y < img.getHeight()) {
                if (!rowHasInk(img, y)) { y++; continue; }
                int top = y;
                while (y < img.getHeight() && rowHasInk(img, y)) y++;
                int bottom = y; // exclusive
                int left = img.getWidth(), right = -1;
                for (int r = top; r < bottom; r++) {
                    for (int x = 0; x < img.getWidth(); x++) {
                        if (img.lumaAt(x, r) < PAPER) { left = Math.min(left, x); right = Math.max(right, x); }
                    }
                }
                String text = readLine(img, (top + bottom) / 2);
                if (block == null || top - lastBottom > lastHeight) {
                    block = new VisionText.TextBlock();
                    blocks.add(block);
                }
                block.getLines().add(new VisionText.Line(text, new Rect(left, top, right + 1, bottom)));
                lastBottom = bottom;
                lastHeight = bottom - top;
            }
            StringBuilder all = new StringBuilder();
            for (VisionText.TextBlock b : blocks) {
                if (all.length() > 0) all.append('\n');
                all.append(b.getText());
            }
            return new VisionText(all.toString(), blocks);
        }

        private static boolean rowHasInk(VisionImage img, int y) {
            for (int x = 0; x < img.getWidth(); x++) if (img.lumaAt(x, y) < PAPER) return true;
            return false;
        }

        private static String readLine(VisionImage img, int y) {
            StringBuilder sb = new StringBuilder();
            int x = 0;
            while (x < img.getWidth()) {
                if (img.lumaAt(x, y) >= PAPER) { x++; continue; }
                int start = x;
                while (x < img.getWidth() && img.lumaAt(x, y) < PAPER) x++;
                // The block's middle pixel carries its code, away from any smoothed edge.
                int code = img.lumaAt((start + x - 1) / 2, y);
                sb.append(code < 32 ? '?' : (char) code);
            }
            return sb.toString();
        }
    }
}
