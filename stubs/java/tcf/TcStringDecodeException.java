/*
 * Stand-in for the IAB TCF library's error for a consent string it cannot decode.
 */
package tcf;

public class TcStringDecodeException extends RuntimeException {
    public TcStringDecodeException(String message) {
        super(message);
    }
}
