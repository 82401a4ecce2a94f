/*
 * Wraps one object and exposes it through four callback interfaces, each method casting wrapped to
 * the type its caller expects: a WebView handler, an analytics event, a remote-config completion
 * and a Unity Ads token listener.
 */
package app.dispatch;

import android.webkit.WebView;

import analytics.AnalyticsReporter;

import com.appsflyer.internal.AFa1tSDK;
import com.appsflyer.internal.AFf1nSDK;
import com.appsflyer.internal.AFf1uSDK;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.unity3d.ads.IUnityAdsTokenListener;

import events.EventEmitter;

import kotlin.Unit;

import logging.LogTag;

import p.haeg.adnetwork.sf_2;

public final class WebViewCallbackAdapter implements sf_2.a_2, AFf1uSDK, IUnityAdsTokenListener, EventEmitter.Event {

    public final Object wrapped;

    public WebViewCallbackAdapter(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Unit a(WebView webView) {
        return ((sf_2) wrapped).a(webView);
    }

    /**
     * The event's argument is the AnalyticsReporter and wrapped is the LogTag reported to it, so
     * this path needs an adapter built around a LogTag.
     */
    @Override
    public void invoke(Object obj) {
        ((AnalyticsReporter) obj).report((LogTag) wrapped);
    }

    @Override
    public void onRemoteConfigUpdateFinished(AFf1nSDK aFf1nSDK) {
        AFa1tSDK.e((AFa1tSDK) wrapped, aFf1nSDK);
    }

    @Override
    public void onUnityAdsTokenReady(String str) {
        // The token string is forwarded unchanged, and wrapped supplies the SignalCallbacks.
        UnityMediationAdapter.b((SignalCallbacks) wrapped, str);
    }

    /**
     * source is ignored and only tag is kept, so an adapter built this way serves the invoke path.
     */
    public WebViewCallbackAdapter(AnalyticsReporter.Source source, LogTag tag) {
        this.wrapped = tag;
    }
}
