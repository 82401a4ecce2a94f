/*
 * Passes the long and both ints unchanged to a helper and returns its int result.
 */
package com.drabenex.xmediator.core.domain.banner;

public final class PointerUtils {
    public static final int toPointerEvent(long j, int i, int i2) {
        return androidx.compose.ui.input.pointer.a_2.b(j, i, i2);
    }
}
