package app.dispatch;

import android.webkit.ValueCallback;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.nw;

/**
 * Receives the result of a WebView value callback and forwards it as a String, together with the
 * holder, listener and weak reference captured at construction.
 */
public final class WebValueCallback implements ValueCallback {
    public final nw adHolder;
    public final p.haeg.w.a5_2 listener;
    public final WeakReference reference;

    /**
     * The constructor takes reference, listener and holder, while the call passes holder, listener
     * and reference.
     */
    public WebValueCallback(WeakReference reference, p.haeg.w.a5_2 listener, nw adHolder) {
        this.adHolder = adHolder;
        this.listener = listener;
        this.reference = reference;
    }

    @Override
    public final void onReceiveValue(Object value) {
        WeakReference ref = this.reference;
        // A null value passes the cast and reaches nw.d as null.
        String payload = (String) value;
        nw.d(adHolder, listener, ref, payload);
    }
}
