/*
 * Adapts an s1_2 handler to the single-argument lt callback, routing the argument to a WebView or
 * a Set helper by kind.
 */
package app.dispatch;

import android.webkit.WebView;

import java.util.Set;

import p.haeg.adnetwork.dd;
import p.haeg.adnetwork.lt;
import p.haeg.adnetwork.s1_2;
import p.haeg.adnetwork.yo_2;

public final class ConsumerAdapter implements lt {

    public final s1_2 handler;
    public final int kind;

    public ConsumerAdapter(s1_2 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void a(Object o) {
        // The handler is cast to dd or yo_2 according to kind, so the handler and kind supplied
        // together must agree or a ClassCastException follows.
        switch (kind) {
            case 0:
                dd.a((dd) handler, (WebView) o);
                return;
            default:
                yo_2.a((yo_2) handler, (Set) o);
                return;
        }
    }
}
