/*
 * Serves two unrelated interfaces from the same three fields, reading owner, first and second as
 * different types in each method.
 */
package app.dispatch;

import com.applovin.mediation.MaxAd;

import holder.ShowListenerHolder;

import p.haeg.adnetwork.cj_2;
import p.haeg.w.li_2$a;

import rum.RumEvent;
import rum.RumEventMeta;

import supplier.SwitchSupplier;

public final class OwnedTaskRunnable implements p.haeg.w.a5_2.a_2, ShowListenerHolder.Task {

    public final Object owner;
    public final Object first;
    public final Object second;

    public OwnedTaskRunnable(Object owner, Object first, Object second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object execute() {
        // As a ShowListenerHolder.Task, owner is a SwitchSupplier: the event is saved under its
        // meta before that meta is scheduled with the value 1, and the task always returns null.
        SwitchSupplier switchSupplier = (SwitchSupplier) owner;
        RumEventMeta rumEventMeta = (RumEventMeta) first;
        switchSupplier.metaStore.save(rumEventMeta, (RumEvent) second);
        switchSupplier.scheduler.schedule(rumEventMeta, 1);
        return null;
    }

    @Override
    public void run() {
        // As a run hook, the same fields are instead cast to li_2$a, cj_2 and MaxAd.
        li_2$a.c((li_2$a) owner, (cj_2) first, (MaxAd) second);
    }
}
