/*
 * Holds the eight arguments of one ga_2.b call and makes that call when run, so it can be queued
 * for later. The sets and the list are stored by reference, so changes made to them between
 * construction and run are seen by the call.
 */
package app.dispatch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import p.haeg.adnetwork.ga_2;

public final class AdCollectionTask implements p.haeg.w.a5_2.a_2 {
    public final ga_2 adapter;
    public final HashSet networks;
    /**
     * The activity is held weakly, so it may already be cleared when run executes, and nothing
     * here checks for that.
     */
    public final WeakReference activityRef;
    public final String placement;
    public final String adId;
    public final ArrayList items;
    public final boolean flag;
    public final HashSet excluded;

    public AdCollectionTask(ga_2 adapter, HashSet networks, WeakReference activityRef, String placement, String adId, ArrayList items, boolean flag, HashSet excluded) {
        this.adapter = adapter;
        this.networks = networks;
        this.activityRef = activityRef;
        this.placement = placement;
        this.adId = adId;
        this.items = items;
        this.flag = flag;
        this.excluded = excluded;
    }

    @Override
    public final void run() {
        // These locals only re-read the final fields; the call receives them in constructor order.
        HashSet excl = this.excluded;
        HashSet nets = this.networks;
        ArrayList itms = this.items;
        ga_2.b(adapter, nets, activityRef, placement, adId, itms, flag, excl);
    }
}
