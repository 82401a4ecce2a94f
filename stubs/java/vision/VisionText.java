/*
 * Stand-in for the text-recognition SDK's result (ML Kit text recognition is not served): the whole
 * text, and the blocks of lines with each line's bounding box in upright image pixels.
 */
package vision;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class VisionText {
    private final String text;
    private final List<TextBlock> textBlocks;

    public VisionText(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() { return text; }

    public List<TextBlock> getTextBlocks() { return textBlocks; }

    public static final class TextBlock {
        private final List<Line> lines = new ArrayList<>();

        public List<Line> getLines() { return lines; }

        public String getText() {
            StringBuilder sb = new StringBuilder();
            for (Line l : lines) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(l.getText());
            }
            return sb.toString();
        }
    }

    public static final class Line {
        private final String text;
        private final Rect boundingBox;

        public Line(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() { return text; }

        public Rect getBoundingBox() { return boundingBox; }
    }
}
