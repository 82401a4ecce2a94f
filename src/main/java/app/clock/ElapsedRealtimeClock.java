/*
 * Clock returning milliseconds since boot, counting deep sleep, via SystemClock.elapsedRealtime.
 */
package app.clock;

import android.os.SystemClock;

public final class ElapsedRealtimeClock implements Clock {

    @Override
    public final long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
