/*
 * Decodes a fixed Base64 string literal with the caller's decoder and returns the raw bytes; the
 * other method does nothing.
 */
package androidx.compose.ui.graphics;

import java.util.Base64;

public final class EmbeddedPayloadDecoder {

    public static byte[] decodePayload(Base64.Decoder base64Decoder) {
        // Each call decodes the string again and returns a new array, so a caller may modify it; a
        // decoder that rejects this input throws IllegalArgumentException.
        return base64Decoder.decode(
                "eyJwcmltYXJ5S2V5SWQiOjMzMTUxOTk4MTksImtleSI6W3sia2V5RGF0YSI6eyJ0eXBlVXJsIjoidHlwZS5nb29nbGVhcGlzLmNvbS9nb29nbGUuY3J5cHRvLnRpbmsuRWNkc2FQdWJsaWNLZXkiLCJ2YWx1ZSI6IkVnWUlBeEFDR0FFYUlRQVNoRGZwOUM5QjcrMU1nMmJQbHJ5WExPOHVScDd6YWZJMldSYURmR1ZqVmlJaEFJNFZzTmVrcCs0bVY0d2toZlhVb3pQZWs5TjgxcUdIK2plNnhjOFpoQkhQIiwia2V5TWF0ZXJpYWxUeXBlIjoiQVNZTU1FVFJJQ19QVUJMSUMifSwic3RhdHVzIjoiRU5BQkxFRCIsImtleUlkIjozMzE1MTk5ODE5LCJvdXRwdXRQcmVmaXhUeXBlIjoiVElOSyJ9XX0=");
    }

    public static void noOp() {
        /* no-op */
    }
}
