package app.dispatch;

import android.webkit.WebView;

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI;

import kotlin.jvm.functions.Function1;

import p.haeg.adnetwork.c8_2;

/**
 * Adapts a captured receiver into a one-argument function, where kind picks the branch. Each
 * branch casts the receiver and the argument and returns the result of the receiver's method or of
 * a static helper. Kind 0 works on a WebView, kind 1 on a Long, and every other kind on a
 * ViewerEventUI handled by EventViewerActivity.
 */
public final class ViewerEventFunction1 implements Function1 {
    public final int kind;
    public final Object receiver;

    public ViewerEventFunction1(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0: {
                c8_2.a_2 injector = (c8_2.a_2) receiver;
                WebView webView = (WebView) argument;
                // The web view is cast but not checked for null before the injector's a is called.
                return injector.a(webView);
            }
            case 1: {
                p.haeg.w.y1_2 adapter = (p.haeg.w.y1_2) receiver;
                // The Long stays boxed, so a null reaches the receiver's method.
                Long value = (Long) argument;
                return adapter.a(value);
            }
            default: {
                EventViewerActivity activity = (EventViewerActivity) receiver;
                ViewerEventUI detail = (ViewerEventUI) argument;
                // Every kind from 2 upward uses this branch, with the activity passed as the first
                // argument.
                return EventViewerActivity.a(activity, detail);
            }
        }
    }
}
