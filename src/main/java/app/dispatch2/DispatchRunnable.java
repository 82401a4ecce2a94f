/*
 * Defers one of four static calls until the runnable is executed, choosing the call by the integer
 * tag and casting the stored payload to that call's type. The payload must match the type the tag
 * expects, or run throws ClassCastException.
 */
package app.dispatch2;

import com.inmobi.media.U0;
import com.inmobi.media.s6_2;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ogury.ad.internal.a8_2;

// Runs one of several SDK callbacks on the payload, selected by tag.
public final class DispatchRunnable implements Runnable {
    public final int tag;
    public final Object payload;

    public DispatchRunnable(Object payload, int tag) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
                TestSuiteActivity.d((TestSuiteActivity) payload);
                return;
            case 1:
                U0.e((U0) payload);
                return;
            case 2:
                s6_2.e((s6_2) payload);
                return;
            // Any tag other than 0, 1 or 2 lands here, so an unexpected tag still casts the
            // payload to a8_2.
            default:
                a8_2.a((a8_2) payload);
                return;
        }
    }
}
