/*
 * Turns on TLS session tickets for the given socket, so later handshakes can resume a session.
 */
package androidx.compose.ui.graphics;

import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public final class SslSessionTickets {

    public static void enableSessionTickets(SSLSocket sslSocket) {
        SSLSockets.setUseSessionTickets(sslSocket, /* useSessionTickets= */ true);
    }
}
