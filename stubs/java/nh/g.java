// Stand-in for the TikTok app-events SDK (short names in the app): its background executor.
package nh;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class g {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private g() {
    }

    public static void b(Runnable task) {
        executor.execute(task);
    }
}
