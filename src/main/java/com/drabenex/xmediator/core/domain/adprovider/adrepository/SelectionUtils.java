/*
 * Stateless holder of a single static int helper that takes its boolean flag first.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

public final class SelectionUtils {
    // Forwards to a shared library helper with the flag moved to the last argument.
    public static int selectInt(final boolean b, final int expr, final int expr2) {
        return androidx.appcompat.app.n_2.c(expr, expr2, b);
    }
}
