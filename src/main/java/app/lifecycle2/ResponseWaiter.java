/*
 * Pairs a SessionData with a CountDownLatch. One thread blocks on the latch while another stores a
 * result map into that SessionData through deliver and releases it.
 */
package app.lifecycle2;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class ResponseWaiter {
    public final SessionData response;
    public final CountDownLatch latch;

    public ResponseWaiter (final SessionData response, final CountDownLatch latch) {
        this.response = response;
        this.latch    = latch;
    }

    /*
       Sets the data in the 'response' SessionData and releases the latch.
     */
    public final void deliver (final HashMap response) {
        // The map is stored before countDown, so a thread woken by the latch sees it.
        this.response.data = response;
        latch.countDown ();
    }
}
