/*
 * Packs a call target and two arguments into a Runnable so that a later run() forwards them to one
 * of four static helpers chosen by kind. The fields are final and set once in the constructor, so
 * the helper receives the same arguments whichever thread eventually runs the task.
 */
package app.dispatch;

import android.view.View;

import com.appsflyer.internal.AFd1wSDK;

import io.bidmachine.media3.common.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

import p.haeg.adnetwork.nw;

import pages.DataStoreFactory;
import pages.PageType;
import pages.StoreEntry;

public final class BoundTaskRunnable implements Runnable {

    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * kind is the third constructor parameter, placed between first and second, while run() reads
     * it only to pick the branch.
     */
    public BoundTaskRunnable(Object target, Object first, int kind, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case casts the stored Objects to its helper's parameter types, so a kind paired
        // with the wrong arguments throws ClassCastException when run, not when built; any kind
        // other than 0, 1 or 2 takes the default branch.
        switch (kind) {
            case 0:
                nw.a((WeakReference) first, (p.haeg.w.a5_2) second, (nw) target);
                return;
            case 1:
                com.applovin.impl.f4_2.f((com.applovin.impl.f4_2) target, (View) first, (List) second);
                return;
            case 2:
                AFd1wSDK.a((AFd1wSDK) target, (Throwable) first, (String) second);
                return;
            default:
                Util.d((PageType) target, (DataStoreFactory) first, (StoreEntry) second);
                return;
        }
    }
}
