/*
 * Decodes a second fixed Base64 string literal with the supplied decoder and returns the bytes;
 * the remaining method is empty.
 */
package androidx.compose.ui.graphics;

import java.util.Base64;

public final class AlternatePayloadDecoder {

    public static byte[] decodeAlternatePayload(Base64.Decoder base64Decoder) {
        // Every call builds a new byte array from the literal; input the decoder cannot accept
        // causes IllegalArgumentException.
        return base64Decoder.decode(
                "eyJwcmltYXJ5S2V5SWQiOjMwODI3ODA4ODgsImtleSI6W3sia2V5RGF0YSI6eyJ0eXBlVXJsIjoidHlwZS5nb29nbGVhcGlzLmNvbS9nb29nbGUuY3J5cHRvLnRpbmsuRWNkc2FQdWJsaWNLZXkiLCJ2YWx1ZSI6IkVnWUlBeEFDR0FFYUlRQkEyWW5HaWFpc3pEcGtJcWpjalorUTJ2alFUUldQZjhFcTlkZVlhNFpKa3lJaEFCQWFESTd6QWJkQXVpQmlnOWdHSkJ1VTUzSGg5Z0RCa0t2amswS2tabDhjIiwia2V5TWF0ZXJpYWxUeXBlIjoiQVNZTU1FVFJJQ19QVUJMSUMifSwic3RhdHVzIjoiRU5BQkxFRCIsImtleUlkIjozMDgyNzgwODg4LCJvdXRwdXRQcmVmaXhUeXBlIjoiVElOSyJ9XX0=");
    }

    public static void noOp() {
        /* no-op */
    }
}
