/*
 * Captures a target and a payload with a selector and, on run(), passes both to one of three
 * static methods. Selector 0 expects a qi_2 and a String, and selector 1 expects an
 * AccessTokenAppIdPair and a SessionEventsState. Every other value expects a G1 and an AdMetaInfo.
 * The fields hold the objects themselves, so changes made to them before run() are seen by the
 * call.
 */
package app.dispatch;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.SessionEventsState;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.G1;

import p.haeg.adnetwork.qi_2;

/* Runs one of several deferred calls with the target and payload, chosen by the selector. */
public final class EventRunnable implements Runnable {
    public final int selector;

    public final Object target;

    public final Object payload;

    public EventRunnable(int selector, Object target, Object payload) {
        this.selector = selector;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                qi_2.b((qi_2) this.target, (String) this.payload);
                return;
            case 1:
                AppEventQueue.d((AccessTokenAppIdPair) this.target, (SessionEventsState) this.payload);
                return;
            default:
                G1.a((G1) this.target, (AdMetaInfo) this.payload);
                return;
        }
    }
}
