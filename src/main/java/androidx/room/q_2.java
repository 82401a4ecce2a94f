/*
 * Runs one of four actions that each need two captured objects. The constructor takes the case
 * index and both values, and run() casts them per case. The default case delivers a player message
 * to its target's handler and always marks the message processed. Handler failures are turned into
 * an unchecked exception.
 */
package androidx.room;

import android.content.Context;

import com.applovin.impl.adview.a_2;
import com.applovin.sdk.AppLovinAd;
import com.inmobi.media.a4_2;

import player.HeaderBinding;
import player.PlayerException;
import player.PlayerMessage;

import util.Logger;

public final class q_2 implements Runnable {

    public final int a;

    /**
     * The index comes first here, unlike the single-target holders, which take the target first.
     */
    public q_2(int caseIndex, Object first, Object second) {
        this.a = caseIndex;
        this.b = first;
        this.c = second;
    }

    public final Object b;

    public final Object c;

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                // The captured Runnable is passed first and the TransactionExecutor second.
                TransactionExecutor.a((Runnable) this.b, (TransactionExecutor) this.c);
                return;
            case 1:
                a_2.p((a_2) this.b, (AppLovinAd) this.c);
                return;
            case 2:
                // The first value must be an Integer and the second a Context.
                a4_2.a((Integer) this.b, (Context) this.c);
                return;
            default:
                PlayerMessage message = (PlayerMessage) this.c;
                ((HeaderBinding) this.b).getClass();
                try {
                    synchronized (message) {
                    }
                    try {
                        // The handler receives the message's type and payload as stored on the
                        // message.
                        message.target.handleMessage(message.type, message.payload);
                        return;
                    } finally {
                        // Runs whether the handler returns or throws, so the message is marked
                        // processed before any exception reaches the catch.
                        message.markAsProcessed(true);
                    }
                } catch (PlayerException e) {
                    // A PlayerException is logged and then rethrown wrapped in a RuntimeException,
                    // so the failure leaves run() and reaches whatever executes this runnable.
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
        }
    }
}
