/*
 * Stores a result map on a shared session, releases one count of a latch that another thread may
 * wait on, and records the seconds elapsed since the start stamp given at construction.
 */
package app.lifecycle2;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class TimedCallback {
    public final SessionData session;
    public final CountDownLatch latch;
    public final long startTime;

    public TimedCallback(SessionData sessionData, CountDownLatch countDownLatch, long startTime) {
        this.session = sessionData;
        this.latch = countDownLatch;
        this.startTime = startTime;
    }

    public final void deliver(HashMap hashMap) {
        this.session.resultMap = hashMap;
        this.latch.countDown();
        SingularLogger logger = Environment.logger;
        // Milliseconds are scaled by 0.001, so 1500 ms elapsed gives 1.5.
        this.session.elapsedSeconds = ((double) (System.currentTimeMillis() - this.startTime)) * 0.001d;
    }
}
