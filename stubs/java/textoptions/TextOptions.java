/*
 * Stand-in for the text-recognition SDK's recognizer options (ML Kit text recognition is not
 * served); the stand-in recognizer reads Latin script with Tesseract's English model, so DEFAULT is
 * the only option.
 */
package textoptions;

public final class TextOptions {
    public static final TextOptions DEFAULT = new TextOptions();

    private TextOptions() {}
}
