// Stand-in for the TikTok app-events SDK (short names in the app): the task that flushes the event
// logger's queue.
package ab;

import mh.b_2;

public final class c_2 implements Runnable {
    private final b_2.EventLogger logger;
    private final int reason;

    public c_2(b_2.EventLogger logger, int reason) {
        this.logger = logger;
        this.reason = reason;
    }

    @Override
    public void run() {
        logger.flush();
    }
}
