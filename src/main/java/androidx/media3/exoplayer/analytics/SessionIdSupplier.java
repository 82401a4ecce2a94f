/*
 * Supplies a value chosen by kind: 0 delegates to DefaultPlaybackSessionManager.a, and any other
 * value builds a random Base64 string.
 */
package androidx.media3.exoplayer.analytics;

import android.util.Base64;

import tracking.SecureRandomHolder;

import supplier.ValueSupplier;

public final class SessionIdSupplier implements ValueSupplier {
    public final int kind;

    public SessionIdSupplier(int i0) {
        this.kind = i0;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return androidx.media3.exoplayer.analytics.DefaultPlaybackSessionManager.a();
            }
            default: {
                // 12 bytes are 96 bits, which is exactly 16 Base64 characters, so no padding
                // appears and every id has the same length.
                byte[] bArr = new byte[12];
                SecureRandomHolder.random.nextBytes(bArr);
                // 10 = URL_SAFE | NO_WRAP
                return Base64.encodeToString(bArr, 10);
            }
        }
    }
}
