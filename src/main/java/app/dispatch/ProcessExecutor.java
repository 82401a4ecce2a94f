/*
 * Groups three stateless helpers in one class, which serves both as an a5_2.a_2 and as an
 * Executable.
 */
package app.dispatch;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;

import p.haeg.adnetwork.k3_2;

public final class ProcessExecutor implements p.haeg.w.a5_2.a_2, Executable {
    /**
     * Capacity only presizes the builder and does not affect the result; for example, (8, 3, "id")
     * returns "id3".
     */
    public static String buildString(int capacity, int suffix, String text) {
        return new StringBuilder(capacity).append(text).append(suffix).toString();
    }

    @Override
    public void run() {
        k3_2.F();
    }

    @Override
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processVisibilityTrackerImpression();
    }
}
