/*
 * Serves two roles from the same pair of captured objects. As a LazyValue, get casts owner to
 * NetworkConfig and payload to a String id, then returns AdRequest.d's result. As a task, run
 * casts them to h1_2$a and InterstitialAd instead.
 */
package app.dispatch;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import io.bidmachine.AdRequest;
import io.bidmachine.NetworkConfig;
import io.bidmachine.utils.lazy.LazyValue;

import p.haeg.w.h1_2$a;

public final class LazyNetworkRequest implements p.haeg.w.a5_2.a_2, LazyValue {
    public final Object owner;
    public final Object payload;

    public LazyNetworkRequest(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object get() {
        // A null payload passes the cast and reaches AdRequest.d as a null id.
        String id = (String) payload;
        return AdRequest.d((NetworkConfig) owner, id);
    }

    @Override
    public void run() {
        h1_2$a.c((h1_2$a) owner, (InterstitialAd) payload);
    }
}
