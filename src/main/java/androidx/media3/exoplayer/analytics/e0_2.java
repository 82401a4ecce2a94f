/*
 * Pairs two untyped objects and acts as an analytics event, a billing purchases listener or a
 * runnable task, each method casting the pair to its own types and forwarding to a static helper
 * together with any callback arguments.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.applovin.mediation.MaxAd;
import com.inmobi.media.Jb;
import com.inmobi.media.Ob;

import java.util.List;

import p.haeg.w.a5_2;
import p.haeg.w.mi_2$a;

public final class e0_2 implements ListenerSet.Event, a5_2.a_2, PurchasesResponseListener {
    public final Object a_5;
    public final Object b;

    public e0_2(Object first, Object second) {
        this.a_5 = first;
        this.b = second;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) this.a_5, (List) this.b, (AnalyticsListener) obj);
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // The billing result and purchase list from the query are passed through unchanged after
        // the stored pair.
        Ob.a((Ob) this.a_5, (Jb) this.b, billingResult, list);
    }

    @Override // p.haeg.w.a5_2.a_2
    public void run() {
        mi_2$a.b((mi_2$a) this.a_5, (MaxAd) this.b);
    }
}
