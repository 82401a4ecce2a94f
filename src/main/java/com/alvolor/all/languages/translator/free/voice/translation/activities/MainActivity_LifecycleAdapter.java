/*
 * Forwards lifecycle events to MainActivity, calling onAppBackgrounded for ON_STOP events that are
 * not onAny dispatches. When a u is passed, its map a records bit 1 under the method name.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities;

import j.p.i;
import j.p.j_2;
import j.p.o_2;
import j.p.u;

public class MainActivity_LifecycleAdapter implements i {
    public final MainActivity activity;

    public MainActivity_LifecycleAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(o_2 owner, j_2.a event, boolean onAny, u logger) {
        boolean hasLogger = logger != null;
        if (!onAny && event == j_2.a.ON_STOP) {

            // With a logger, onAppBackgrounded runs only on its first call
            if (hasLogger) {
                Integer calls = logger.a.get("onAppBackgrounded");
                int callMask = calls != null ? calls : 0;
                // Example: an empty map gives a mask of 0, so bit 1 is stored and the call runs. A
                // later call with the same map sees 1 & 1 != 0 and returns.
                boolean alreadyCalled = (callMask & 1) != 0;
                logger.a.put("onAppBackgrounded", callMask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            activity.onAppBackgrounded();
        }
    }
}
