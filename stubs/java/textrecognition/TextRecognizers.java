/*
 * Stand-in for the text-recognition SDK's client factory and recognizer (ML Kit text recognition is
 * not served). It hands the image to Tesseract (Debian's tesseract-ocr with tesseract-ocr-eng: the
 * `tesseract` binary, an 8-bit greyscale PGM on its standard input, TSV on its output) and builds
 * the result from its answer: Tesseract's blocks, each line's words joined by a space, each line's
 * box in upright image pixels; blocks and lines are joined with '\n' in the result text. Lines
 * without a word are left out. No Tesseract, or a failed run, fails the task.
 */
package textrecognition;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import textoptions.TextOptions;
import vision.VisionImage;
import vision.VisionText;

public final class TextRecognizers {
    private TextRecognizers() {}

    public static TextRecognizer getClient(TextOptions options) {
        return new TextRecognizer();
    }

    public static final class TextRecognizer {
        public Task<VisionText> process(VisionImage image) {
            try {
                return Tasks.forResult(recognize(image));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }

        private static VisionText recognize(VisionImage img) throws IOException, InterruptedException {
            Process tesseract = new ProcessBuilder("tesseract", "stdin", "stdout", "-l", "eng", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // Tesseract reads all of its input before it answers.
            try (OutputStream out = tesseract.getOutputStream()) {
                out.write(pgm(img));
            }
            // Columns: level page block par line word left top width height conf text.
            Map<String, VisionText.TextBlock> blocks = new LinkedHashMap<>();
            Map<String, StringBuilder> words = new LinkedHashMap<>();
            Map<String, Rect> boxes = new LinkedHashMap<>();
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(tesseract.getInputStream(), StandardCharsets.UTF_8))) {
                in.readLine();
                String row;
                while ((row = in.readLine()) != null) {
                    String[] c = row.split("\t", -1);
                    if (c.length < 12) continue;
                    String line = c[2] + "." + c[3] + "." + c[4];
                    if (c[0].equals("4")) {
                        int left = Integer.parseInt(c[6]), top = Integer.parseInt(c[7]);
                        boxes.put(line, new Rect(left, top, left + Integer.parseInt(c[8]), top + Integer.parseInt(c[9])));
                        words.put(line, new StringBuilder());
                    } else if (c[0].equals("5") && !c[11].trim().isEmpty() && words.containsKey(line)) {
                        StringBuilder sb = words.get(line);
                        if (sb.length() > 0) sb.append(' ');
                        sb.append(c[11].trim());
                    }
                    if (c[0].equals("2")) blocks.put(c[2], new VisionText.TextBlock());
                }
            }
            if (tesseract.waitFor() != 0) throw new IOException("tesseract exited with " + tesseract.exitValue());
            for (Map.Entry<String, StringBuilder> line : words.entrySet()) {
                if (line.getValue().length() == 0) continue;
                blocks.get(line.getKey().substring(0, line.getKey().indexOf('.')))
                        .getLines().add(new VisionText.Line(line.getValue().toString(), boxes.get(line.getKey())));
            }
            List<VisionText.TextBlock> found = new ArrayList<>();
            StringBuilder all = new StringBuilder();
            for (VisionText.TextBlock b : blocks.values()) {
                if (b.getLines().isEmpty()) continue;
                found.add(b);
                if (all.length() > 0) all.append('\n');
                all.append(b.getText());
            }
            return new VisionText(all.toString(), found);
        }

        /** The image as a binary 8-bit greyscale PGM. */
        private static byte[] pgm(VisionImage img) {
            byte[] head = ("P5\n" + img.getWidth() + " " + img.getHeight() + "\n255\n").getBytes(StandardCharsets.US_ASCII);
            byte[] out = new byte[head.length + img.getWidth() * img.getHeight()];
            System.arraycopy(head, 0, out, 0, head.length);
            int i = head.length;
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) out[i++] = (byte) img.lumaAt(x, y);
            }
            return out;
        }
    }
}
