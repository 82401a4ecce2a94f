package app.dispatch;

import android.app.Activity;

import io.bidmachine.AdRequest;
import io.bidmachine.utils.lazy.LazyValue;

import p.haeg.adnetwork.oj_2;
import p.haeg.w.oj_2$b;

/**
 * Serves two roles from the same pair of captured objects. get treats them as a String and a
 * Double for AdRequest.a, while run treats them as an Activity and an oj_2.
 */
public final class LazyBannerRequest implements p.haeg.w.a5_2.a_2, LazyValue {
    public final Object value;
    public final Object price;

    public LazyBannerRequest(Object value, Object price) {
        this.value = value;
        this.price = price;
    }

    @Override
    public Object get() {
        // The price stays boxed, so a null reaches AdRequest.a without unboxing here.
        return AdRequest.a((String) value, (Double) price);
    }

    @Override
    public void run() {
        oj_2$b.a((Activity) value, (oj_2) price);
    }
}
